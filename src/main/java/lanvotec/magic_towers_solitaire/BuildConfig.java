package lanvotec.magic_towers_solitaire;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lanvotec.magic_towers_solitaire";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "f1_GooglePlay";
  public static final int VERSION_CODE = 2000033;
  public static final String VERSION_NAME = "1.53.23-g";
  public static final String BUILD_FLAVOR = "GOOGLESTORE";
  public static final boolean GOOGLESTORE = true;
}
