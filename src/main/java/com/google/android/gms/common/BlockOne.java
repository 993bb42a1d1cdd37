package com.google.android.gms.common;

final class BlockOne extends ByteBlock {
  BlockOne(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getBytes() {
    return CertHashBase.encodeLatin1("");
  }
}
