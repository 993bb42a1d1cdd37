package com.google.android.gms.common;

final class TableSix {
  static final CertHashBase[] values = {
      new PayloadOne(CertHashBase.encodeLatin1("")),
      new PayloadTwo(CertHashBase.encodeLatin1("")),
  };
}
