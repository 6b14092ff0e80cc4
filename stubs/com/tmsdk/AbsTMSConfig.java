// Stand-in for the coin/ad SDK's configuration base (an ad service, not rebuilt).
package com.tmsdk;

public abstract class AbsTMSConfig {
    public String getServerAddress() {
        return null;
    }
}
