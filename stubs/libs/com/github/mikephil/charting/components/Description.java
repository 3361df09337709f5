// Stand-in for MPAndroidChart's Description (JitPack only).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {}
