package com.google.android.gms.common;

final class BlockTwo extends ByteBlock {
  BlockTwo(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getBytes() {
    return CertHashBase.encodeLatin1("");
  }
}
