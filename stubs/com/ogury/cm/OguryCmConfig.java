// Stand-in for the consent manager's SDK (not rebuilt here): its settings, all defaults.
package com.ogury.cm;

public class OguryCmConfig {
}
