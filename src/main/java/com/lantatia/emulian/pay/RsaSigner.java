/*
 * Signs a string with SHA1withRSA using a Base64 PKCS#8 RSA private key and returns the signature
 * as Base64 text through Base642. Any failure, from a malformed key to an unsupported charset, is
 * printed and turned into a null result.
 */
package com.lantatia.emulian.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private static final String RSA_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * 使用私钥对字符串进行签名
     *
     * @param content    需要签名的字符串
     * @param privateKey 私钥
     * @return 签名
     */
    public static String sign(String content, String privateKey) {
        try {

            byte[] decode = Base642.decode(privateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decode);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey prikey = keyFactory.generatePrivate(keySpec);

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(prikey);
            // The UTF-8 bytes are what gets hashed, so the verifier must encode the same text the
            // same way.
            signature.update(content.getBytes(CHARSET_NAME));

            byte[] signed = signature.sign();
            return Base642.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers must handle null, which takes the place of every exception.
        return null;
    }

}
