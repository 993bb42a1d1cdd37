package com.google.android.gms.common;

final class TableThree {
  static final CertHashBase[] values = {
      new PayloadFive(CertHashBase.encodeLatin1("")),
      new PayloadSix(CertHashBase.encodeLatin1(""))
  };
}
