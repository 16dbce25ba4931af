// Stand-in for the modified picker (com.bigkoo.pickerview.listener): gives the second column's items for a first-column index.
package com.bigkoo.pickerview.listener;

import java.util.List;

public interface OnCustomzedListener {
    List getItemListByIndex(int index);
}
