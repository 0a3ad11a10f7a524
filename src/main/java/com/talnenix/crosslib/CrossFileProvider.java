package com.talnenix.crosslib;

import android.support.v4.content.FileProvider;

/**
 * FileProvider
 */
public class CrossFileProvider extends FileProvider{
}
