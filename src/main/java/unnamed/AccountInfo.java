/*
 * A plain mutable holder of the account's fields with no logic. Readers such as the account centre
 * take vip, score and signedIn from it.
 */
package unnamed;

import java.util.Date;

/**
 * The signed-in account as the server reports it; filled by LoginManager.updateAccount and
 * fetchAccountInfo. Membership comes only from the server's vip flag.
 */
public final class AccountInfo {
    public long id;
    public boolean vip;
    public int score;
    public boolean signedIn;
    public int signScore;
    public int rewardAdScore;
    public int vipDays;
    public Date vipExpireDate;
    public String fcmDeviceToken;
    public String avatar;
    public String name;
    public String token;
}
