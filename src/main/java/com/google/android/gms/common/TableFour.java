package com.google.android.gms.common;

final class TableFour {
  static final CertHashBase[] values = {
      new PayloadSeven(CertHashBase.encodeLatin1("")),
      new PayloadEight(CertHashBase.encodeLatin1(""))
  };
}
