package com.calmetia.prog;

import android.app.Activity;

/** Stand-in for the game engine's player activity, which is not rebuilt here: a plain activity. */
public class PTPlayer extends Activity {
}
