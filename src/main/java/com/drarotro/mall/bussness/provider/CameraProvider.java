package com.drarotro.mall.bussness.provider;

import androidx.core.content.FileProvider;

/**
 * @desc 相机拍照的provider
 */
public class CameraProvider extends FileProvider {
}
