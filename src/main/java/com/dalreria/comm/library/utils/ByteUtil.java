/*
 * Static byte helpers for UTF-8 decoding, unsigned widening and nibble packing.
 */
package com.dalreria.comm.library.utils;

/**
 * <pre>
 *     @desc: 字节处理工具类
 * </pre>
 */
public class ByteUtil {

  protected static String bytesToUtf8String(byte[] bytes) {
    String tag;
    try {
      tag = new String(bytes, "utf-8");
    } catch (Exception e) {
      tag = bytes.toString();
    }
    return tag;
  }

  /**
   * Masking with 0xFF drops sign extension, so the byte -1 gives 255.
   */
  protected static int toUnsignedInt(byte value) {
    return value & 0xFF;
  }

  protected static byte packNibbles(byte left, byte right) {
    return (byte) ((left << 4) | right);
  }
}
