package com.dalreria.comm.library.entitys;

/**
 * <pre>
 *     @desc: 上传成功之后返回的实体类
 * </pre>
 */
public class UploadBean {
    /** 全路径名称 */
    public String fileUrl;
    /** 文件名称(文件在阿里云的路径) */
    public String httpUrl;
    /** 服务器通用上传缩略图(全路径名称) */
    public String thumbnailUrl;
    /** 服务器通用上传缩略图(文件名称) */
    public String thumbnailHttpUrl;
}
