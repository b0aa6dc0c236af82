/*
 * Uploads local audio, refund-image and portrait files to an OSS bucket and returns a public URL
 * for each. Constructing an instance stores temporary STS credentials in static fields that every
 * later static upload reads, so an uploader must be constructed before any upload call. Each
 * upload builds an object key from a category prefix, the current month folder and the file's MD5,
 * then creates a client, puts the object synchronously and builds the object's URL. Any failure
 * yields null.
 */
package com.drarotro.mall.oss;

import android.text.format.DateFormat;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.drarotro.mall.config2.AppConfig;

import java.io.File;
import java.util.Date;

public class OssUploader {
    private static final String endpoint = AppConfig.getEndpoint();
    private static final String bucketName = AppConfig.getBucketName();


    private static String accessKeyId;
    private static String accessKeySecret;
    private static String securityToken;

    /**
     * The fields are static, so each new instance replaces the credentials used by all later
     * uploads, whichever instance made them.
     */
    public OssUploader(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    /**
     * 上传方法
     *
     * @param fileKey      bucket下文件的路径
     * @param filePath     文件路径
     * @return 文件的公开访问地址，失败时为 null
     */
    private static String putObject(String fileKey, String filePath) {

        PutObjectRequest put = new PutObjectRequest(
                bucketName, fileKey, filePath);
        try {
            OSS oss = createClient();
            oss.putObject(put);
            // The URL is only reached after putObject returns normally; an upload exception skips
            // it and the method returns null.
            String url = oss.presignPublicObjectURL(bucketName, fileKey);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A new client is built for every upload from the current static credentials, so replaced
     * tokens take effect on the next call.
     */
    private static OSS createClient() {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        return new OSSClient(JMRTCInternalUse.getApplicationContext(), endpoint, credentialProvider);
    }

    /**
     * The key is derived from the content hash, so identical bytes uploaded in the same month map
     * to the same key, for example userAvatar/<yyyyMM>/<32 hex chars>.jpg.
     */
    private static String portraitKey(String filePath) {
        String md5 = Md5Util.getMD5String(new File(filePath));
        return String.format("userAvatar/%s/%s.jpg", monthDirectory(), md5);
    }

    public static String uploadAudio(String filePath) {
        return putObject(audioKey(filePath), filePath);
    }

    public static String uploadImage(String filePath) {
        return putObject(refundImageKey(filePath), filePath);
    }

    public static String uploadPortrait(String filePath) {
        return putObject(portraitKey(filePath), filePath);
    }

    private static  String refundImageKey(String filePath) {
        String md5 = Md5Util.getMD5String(new File(filePath));
        return String.format("refundImage/%s/%s.jpg", monthDirectory(), md5);
    }

    private static String monthDirectory() {
        // The pattern yields six digits from the device clock: the four-digit year, then the
        // zero-padded month.
        return DateFormat.format("yyyyMM", new Date()).toString();
    }

    private static String audioKey(String filePath) {
        String md5 = Md5Util.getMD5String(new File(filePath));
        return String.format("audio/%s/%s.mp3", monthDirectory(), md5);
    }
}
