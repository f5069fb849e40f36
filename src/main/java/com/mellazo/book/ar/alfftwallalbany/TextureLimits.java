package com.mellazo.book.ar.alfftwallalbany;

// The largest bitmap the GPU takes, as MaxTextureSizeLinearLayout reads it from a hardware canvas.
public class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;
}
