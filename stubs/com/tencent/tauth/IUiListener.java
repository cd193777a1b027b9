// Stand-in for the QQ open SDK's share listener type (not served); nothing here calls its members.
package com.tencent.tauth;

public interface IUiListener {
}
