package com.google.android.gms.common;

final class TableTwo {
  static final CertHashBase[] values = {
      new BlockTwo(CertHashBase.encodeLatin1("")),
      new BlockThree(CertHashBase.encodeLatin1("")),
  };
}
