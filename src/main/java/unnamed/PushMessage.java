/*
 * A mutable holder for one message-centre entry. The id keys its database row, and read is flipped
 * in memory when the message is opened.
 */
package unnamed;

/**
 * A message of the message centre, as stored in t_message.
 */
public class PushMessage extends ListItem {
    public long id;
    public String msgId;
    public String title;
    public String content;
    public long time;
    public boolean read;
    public String imageUrl;
    public String actionUrl;
    public int actionType;
    public String pkgName;
}
