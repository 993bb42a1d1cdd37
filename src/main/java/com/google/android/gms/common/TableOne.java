package com.google.android.gms.common;

final class TableOne {
  static final CertHashBase[] values = {
      new PayloadThree(CertHashBase.encodeLatin1("")),
      new PayloadFour(CertHashBase.encodeLatin1(""))
  };
}
