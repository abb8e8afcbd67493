package com.norvarix.piplockscreen;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
