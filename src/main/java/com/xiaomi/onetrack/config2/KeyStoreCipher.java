/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a platform KeyStore, and
 * exposes emptyString, which CipherUtils.sortAndHash appends. Both public methods load the store
 * and call ensureKeyPair, which creates the pair under an alias if it is absent. They then encrypt
 * with the certificate's public key or decrypt with the private key, exchanging ciphertext as
 * Base64 text. ensureKeyPair picks the creation route by SDK level: KeyPairGeneratorSpec on levels
 * 18 to 22, a reflectively built spec from 23 on, and none below 18. Creation errors are logged
 * rather than thrown, so a missing key shows up later as a null result or an exception.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    /**
     * Built once at class load; see createEmptyString.
     */
    public static final String emptyString = createEmptyString();
    private static final String firstHexText = HexDecryptUtils.decrypt(new byte[]{}, 156);
    private static final String secondHexText = HexDecryptUtils.decrypt(new byte[]{}, 60);
    private static final String thirdHexText = HexDecryptUtils.decrypt(new byte[]{}, 139);
    private static final String base64Text = Base64DecryptUtils.decrypt(new byte[]{}, 94);

    /**
     * Static synchronized, so this method and decryptWithKeyStore run one at a time, keeping the
     * check-then-create step in ensureKeyPair from running twice at once.
     */
    public static synchronized String encryptWithKeyStore(Context context, String s) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 227));
        // A KeyStore must be loaded before use; null means no input stream and no password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // Null when no entry exists under this alias, as below SDK 18 or after creation failed;
        // the method then returns null instead of encrypting.
        Certificate certificate = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        if (certificate != null) {
            // Mode 1 is Cipher.ENCRYPT_MODE, using the public key from the stored certificate.
            cipher.init(1, certificate.getPublicKey());
            byte[] encryptBytes = cipher.doFinal(s.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 116)));

            // Base64.DEFAULT output may contain line breaks; decryptWithKeyStore decodes with the
            // same flag.
            return Base64.encodeToString(encryptBytes, Base64.DEFAULT);
        }
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String s) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The private key is fetched with a null password; if no entry exists getKey yields null
        // and init fails, and the exception reaches the caller through the throws clause.
        cipher.init(2, (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 45), null));
        byte[] decodeBytes = Base64.decode(s,Base64.DEFAULT);
        byte[] decryptBytes = cipher.doFinal(decodeBytes);
        // Plaintext bytes are decoded with a named charset rather than the platform default.
        return new String(decryptBytes, Base64DecryptUtils.decrypt(new byte[]{}, 176));
    }

    private static String createEmptyString() {
        String value;
        try {
            byte[] bytes = new byte[0];
            // Decoding zero bytes gives an empty string; an unsupported charset name throws, and
            // the catch falls back to "".
            value = new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 98));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 202), e.getMessage());
            value = "";
        }
        return value;
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // A pair is created only when the alias is absent, so an existing key is reused by
            // later calls.
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                int version = android.os.Build.VERSION.SDK_INT;
                // Below SDK 18 no pair is created, so later calls find no key under the alias.
                if (version < 18)
                    return;
                if (version < 23) {
                    createKeyPairWithSpec(context);
                } else {
                    createKeyPairViaReflection();
                }
            }
        } catch (Throwable un) {
            // Throwable also covers LinkageError and reflection failures, so creation problems
            // never propagate to encryptWithKeyStore or decryptWithKeyStore.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    Base64DecryptUtils.decrypt(new byte[]{}, 225), un);
        }
    }

    @TargetApi(18)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate is valid from now until one year later.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 219))
                .setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 249)))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        // The generator is requested by both algorithm name and provider name.
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                Base64DecryptUtils.decrypt(new byte[]{}, 163));
        kpGenerator.initialize(spec);
        // The returned pair is not kept here; callers read it back from the KeyStore by alias.
        kpGenerator.generateKeyPair();
    }

    private static void createKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException,
            InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException,
            NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // The builder class is resolved by name and used only through reflection; any failed
        // lookup or call throws, and ensureKeyPair logs it.
        Class<?> builderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 255));
        if (builderClass != null) {
            Constructor<?> builderConstructor = builderClass.getConstructor(String.class, int.class);
            Class<?> constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 111));
            Field firstFlagField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 218));
            // Static int fields are read with a null receiver; the two are ORed into the single
            // int that the builder constructor takes.
            int firstFlag = firstFlagField.getInt(null);
            Field secondFlagField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 118));
            int secondFlag = secondFlagField.getInt(null);
            Object builder = builderConstructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 30), firstFlag | secondFlag);
            Method firstArraySetter = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 205), String[].class);
            String firstArrayEntry = (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 253)).get(null);
            String secondArrayEntry = (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 69)).get(null);
            // The String[] is cast to Object so that invoke passes it as one argument instead of
            // spreading it as varargs.
            firstArraySetter.invoke(builder, (Object)new String[]{firstArrayEntry, secondArrayEntry});
            Method secondArraySetter = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 80), String[].class);
            String otherArrayEntry = (String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 62)).get(null);
            secondArraySetter.invoke(builder,  (Object)new String[]{otherArrayEntry});
            Method buildMethod = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 210));
            // The built object is the parameter spec handed to the generator below.
            Object parameterSpec = buildMethod.invoke(builder);
            Class<?> generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 208));
            if (generatorClass != null) {
                Method factoryMethod = generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 122), String.class, String.class);
                // A static factory taking two string names returns the generator; the receiver is
                // null because the method is static.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) factoryMethod.invoke(null,
                        HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 238));
                Method setupMethod = generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 23), AlgorithmParameterSpec.class);
                // The generator is initialised with the built spec before generateKeyPair is
                // called.
                setupMethod.invoke(keyPairGenerator, parameterSpec);
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
