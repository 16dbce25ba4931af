/*
 * Shows house comments as list rows, each with an avatar, a nickname, a score text, the comment
 * text and a half-star rating bar. getView reuses rows through a ViewHolder kept in the view tag
 * and reads each field from the comment at the row's position. stars turns the score string into
 * the bar's rating.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.HouseCommentVo;

import java.util.List;

public class HouseCommentAdapter extends BaseAdapter {
    private List<HouseCommentVo.Data> mListStr;
    private Context context;
    public HouseCommentAdapter(List<HouseCommentVo.Data> mListStr, Context context) {
        this.mListStr = mListStr;
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem likewise returns null for a null list instead of
        // failing.
        return mListStr == null ? 0 : mListStr.size();
    }
    @Override
    public Object getItem(int position) {
        return mListStr == null ? null : mListStr.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
		if(v==null){
			v= LayoutInflater.from(context).inflate(R.layout.item_house_comment,null);
			holder=new ViewHolder();
			holder.image_touxiang_comment=(SimpleDraweeView)v.findViewById(R.id.image_touxiang_comment);
			holder.text_username_comment=(TextView)v.findViewById(R.id.text_username_comment);
			holder.text_score=(TextView)v.findViewById(R.id.text_score);
			holder.text_comment_content=(TextView)v.findViewById(R.id.text_comment_content);
			holder.ratingBar=(RatingBar) v.findViewById(R.id.ratingBar);
			v.setTag(holder);
		}else{
			holder=(ViewHolder)v.getTag();
		}
		holder.image_touxiang_comment.setImageURI(Uri.parse(JsonTool.getUrl(holder.image_touxiang_comment,mListStr.get(position).getIcon_url())));
		holder.text_username_comment.setText(mListStr.get(position).getNickname());
		// The raw score string is shown with a 分 suffix, so a score of 4.5 reads 4.5分, while the
		// bar below gets the parsed number.
		holder.text_score.setText(mListStr.get(position).getPoint()+"分");
		holder.text_comment_content.setText(mListStr.get(position).getContent());
		// A step of 0.5 lets the bar show half stars, so a score of 3.5 fills three and a half
		// stars.
		holder.ratingBar.setStepSize((float) 0.5);
		holder.ratingBar.setRating(stars(mListStr.get(position).getPoint()));
		return v;
    }

	/**
	 * The stars of a comment's score, which is a string. A missing or non-numeric score shows no
	 * stars. The house page's first comment shows its score the same way.
	 */
	public static float stars(String point) {
		// Float.parseFloat throws NullPointerException for null, so both exceptions are caught:
		// "4.5" gives 4.5, while "abc" or null gives 0.
		try {
			return Float.parseFloat(point);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	class ViewHolder{
		SimpleDraweeView image_touxiang_comment;//头像
		TextView   text_username_comment;//用户名
		TextView   text_score;//评分
		TextView   text_comment_content;//评论内容
		RatingBar  ratingBar;

	}
}
