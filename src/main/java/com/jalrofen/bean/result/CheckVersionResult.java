/*
 * Carries one value, the latest version string, read through its single getter.
 */
package com.jalrofen.bean.result;

/**
 * Result body of checkVersion.
 */
public class CheckVersionResult {

    private String LatestVersion;

    public String getLatestVersion() {
        return LatestVersion;
    }
}
