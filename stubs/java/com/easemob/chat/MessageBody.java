// Stand-in for EaseMob 2.x (com.easemob.chat): the body of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
