package unnamed;

public final class FadeAnimator {

    public float scaleX;
    public float scaleY;

    /// <summary>
    /// 出现时动画 - 开始时间点
    /// </summary>
    public long startTime;

    /// <summary>
    /// 出现时动画 - 持续时间
    /// </summary>
    public int fadeInDuration;

    /// <summary>
    /// 消失时动画 - 持续时间
    /// </summary>
    public int fadeOutDuration;

    public long endTime;

    public int repeatCount;

    /// <summary>
    /// 开始消失时间
    /// </summary>
    public long fadeOutStart;

    public float endAlpha;

    /**
     * A negative fadeOutStart means no fade-out, so alpha never exceeds 0.5.
     */
    public final float alphaAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f; // 完全透明
        }
        else if (fadeOutStart < 0 || currentTime < fadeOutStart) {
            // 渐显阶段: 从0线性升到0.5
            return 0.5f * BatchRenameMath.clamp((float)(currentTime - startTime) / fadeInDuration, 0.0f, 1.0f);
        }
        else {
            // 渐隐阶段: 从 1 - endAlpha 线性升到 1
            float progress = BatchRenameMath.clamp((float)(currentTime - fadeOutStart) / fadeOutDuration, 0.0f, 1.0f);
            // For example, endAlpha 0.8 at half progress gives 0.4 + 0.2 = 0.6.
            return (progress * endAlpha) + (1.0f - endAlpha);
        }
    }

}
