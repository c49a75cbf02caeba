/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters. Each
 * byte is shifted into 0–255 and left-padded to two digits. The input is encoded with Kotlin's
 * default UTF-8 before hashing.
 */
package com.elvatro.partner.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object EncryptionUtils {

    //传入需要加密的字符串
    fun md5(str: String): String {
        //为了调用MD5加密算法，创建一个MessageDigest对象
        val md: MessageDigest
        return try {
            md = MessageDigest.getInstance("MD5")
            //调用update方法，传入加密信息
            md.update(str.toByteArray())
            //调用digest方法，获取加密后的字节数组
            val b: ByteArray = md.digest()
            //把字节数组转成字符串，返回加密后的信息
            val buf = StringBuffer("")
            for (i in 0..b.size-1) {
                //返回字节数组字符串形式的十进制数值
                var value = b[i].toInt()
                //把字节的补码转换成正数值
                if (value < 0) {
                    value += 256
                }
                //如果b[i]>=0&&b[i]<16，则返回的十进制数的16进制值不足两位，
                // 需要在前面补0；
                //以b[i]=1为例，1转换成16进制是1，不足两位需要在前面补0：01
                if (value < 16) {
                    buf.append("0")
                }
                //调用Integer.toHexString()方法将十进制数转换成16进制数；
                buf.append(Integer.toHexString(value))
            }
            //toString()方法将StringBuffer buf转换成String
            println("result: $buf")
            // Prints the full digest and its middle 16 characters to standard output. The return
            // value is still the full 32-character string.
            System.out.println("result: " + buf.toString().substring(8,24));
            buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // If the MD5 algorithm is unavailable, the input is returned unhashed.
            str
        }
    }

}
