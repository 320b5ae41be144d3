/* Stand-in for MPAndroidChart's chart entry, for this project: a type only, named by the value-selected listener. */
package com.github.mikephil.charting.data;

public class Entry {
}
