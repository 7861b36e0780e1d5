/*
 * Builds a bi5 from p's k and l values when bi5.a accepts sh5's cipher; otherwise it reports
 * failure.
 */
package unnamed;

public abstract class AesGcmSivProvider implements kf5 {
  public static final u50 FACTORY = new u50(5);

  public static bi5 create(tg5 p) {
    if (bi5.a(sh5.a())) {
      return new bi5(((ks5) p.k.b).b(), p.l.b());
    } else {
      Consumer.fail("Cipher does not implement AES GCM SIV.");
      return null;
    }
  }
}
