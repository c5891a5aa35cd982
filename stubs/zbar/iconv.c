/*
 * Stand-in for the native libiconv that zbar's Android build ships and QrScanView loads
 * (System.loadLibrary("iconv")). The zbar stand-in decodes in Java with ZXing and needs no
 * native code, so this library only has to load. The build compiles it to target/native/.
 */
