package com.download.alquran.syeikhabdulrahmanassudais;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
