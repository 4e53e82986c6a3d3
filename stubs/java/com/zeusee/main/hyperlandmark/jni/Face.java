// Stand-in for HyperLandmark's Face: one tracked face with its 106 landmark points (x, y pairs).
package com.zeusee.main.hyperlandmark.jni;

public class Face {

    public int[] landmarks = new int[212];
}
