// Stand-in for EaseMob 2.x (com.easemob.chat): a chat group (only its name is read).
package com.easemob.chat;

public class EMGroup {
    private final String groupName;

    public EMGroup(String groupName) { this.groupName = groupName; }

    public String getGroupName() { return groupName; }
}
