/*
 * Holds the factors a color appearance model needs for one set of viewing conditions, and builds
 * the shared DEFAULT_VIEWING_CONDITIONS once in the static block. That block multiplies matrix
 * aj5.b by white point aj5.d to get per-channel white responses. From these it derives the degree
 * of adaptation, the discount factors rgbD, the luminance factor fl and its fourth root, n, z, the
 * induction factors and the white's achromatic response.
 */
package unnamed;

public final class ColorAppearanceConditions {
  public static final ColorAppearanceConditions DEFAULT_VIEWING_CONDITIONS;
  public final float n;
  public final float achromaticResponse;
  public final float nbb;
  public final float ncb;
  public final float surround;
  public final float nc;
  public final float[] rgbDFactors;
  public final float fl;
  public final float flRoot;
  public final float z;

  static {
    float adaptingLuminance = (float)(aj5.m() * 63.66197723675813D / 100.0D);
    float[] whitePoint = aj5.d;
    float rX = aj5.b[0][0] * whitePoint[0] + aj5.b[0][1] * whitePoint[1] + aj5.b[0][2] * whitePoint[2];
    float gX = aj5.b[1][0] * whitePoint[0] + aj5.b[1][1] * whitePoint[1] + aj5.b[1][2] * whitePoint[2];
    float bX = aj5.b[2][0] * whitePoint[0] + aj5.b[2][1] * whitePoint[1] + aj5.b[2][2] * whitePoint[2];
    // The degree of adaptation is clamped to 0..1. At 1, each rgbD is 100 over that channel's
    // white response; at 0, every rgbD is 1.
    float surroundF = (1.0F - (float)Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
    if ((double)surroundF > 1.0D) {
      surroundF = 1.0F;
    } else if ((double)surroundF < 0.0D) {
      surroundF = 0.0F;
    }

    float rgbDr = 100.0F / rX * surroundF + 1.0F - surroundF;
    float rgbDg = 100.0F / gX * surroundF + 1.0F - surroundF;
    float rgbDb = 100.0F / bX * surroundF + 1.0F - surroundF;
    float[] rgbD = {rgbDr, rgbDg, rgbDb};
    float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
    float fl = k * k * k * k * adaptingLuminance + 0.1F * (1.0F - k * k * k * k) * (1.0F - k * k * k * k) * (float)Math.cbrt(adaptingLuminance * 5.0D);
    float n = aj5.m() / whitePoint[1];
    float z = 1.48F + (float)Math.sqrt((double)n);
    // nbb and ncb hold the same value, 0.725 / n^0.2; for n = 1 both are 0.725.
    float ncb = 0.725F / (float)Math.pow((double)n, 0.2D);
    float nbb = ncb;
    float[] rgbAFactors = {(float)Math.pow(rgbD[0] * fl * rX / 100.0D, 0.42D), (float)Math.pow(rgbD[1] * fl * gX / 100.0D, 0.42D), (float)Math.pow(rgbD[2] * fl * bX / 100.0D, 0.42D)};
    float rAF = rgbAFactors[0];
    float gAF = rgbAFactors[1];
    float bAF = rgbAFactors[2];
    // Each channel is compressed as 400x/(x+27.13), rising from 0 toward 400 as x grows.
    float[] rgbA = {400.0F * rAF / (rAF + 27.13F), 400.0F * gAF / (gAF + 27.13F), 400.0F * bAF / (bAF + 27.13F)};
    float achromaticResponse = (2.0F * rgbA[0] + rgbA[1] + 0.05F * rgbA[2]) * ncb;
    DEFAULT_VIEWING_CONDITIONS = new ColorAppearanceConditions(n, achromaticResponse, nbb, ncb, 0.69F, 1.0F, rgbD, fl, (float)Math.pow((double)fl, 0.25D), z);
  }

  /**
   * rgbD is stored by reference, not copied.
   */
  public ColorAppearanceConditions(float n, float achromaticResponse, float nbb, float ncb, float surround, float nc, float[] rgbD, float fl, float flRoot, float z) {
    this.n = n;
    this.achromaticResponse = achromaticResponse;
    this.nbb = nbb;
    this.ncb = ncb;
    this.surround = surround;
    this.nc = nc;
    this.rgbDFactors = rgbD;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }
}
