package com.google.android.gms.common;

final class TableFive {
  static final CertHashBase[] values = {
      new PayloadNine(CertHashBase.encodeLatin1("")),
      new PayloadTen(CertHashBase.encodeLatin1("")),
  };
}
