// Stand-in for Umeng update (com.umeng.update): details of an update (there never is one here).
package com.umeng.update;

public class UpdateResponse {
}
