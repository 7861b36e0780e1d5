/*
 * Plain holder of the days and points a redeemed code gave.
 */
package unnamed;

/**
 * Result of redeeming a code: the membership days and points it gave.
 */
public final class VipInfo {
    /**
     * Boxed, so either value can be null when it is absent.
     */
    public Integer vipDays;
    public Integer earnScore;
}
