package com.google.android.gms.common;

final class BlockThree extends ByteBlock {
  BlockThree(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getBytes() {
    return CertHashBase.encodeLatin1("");
  }
}
