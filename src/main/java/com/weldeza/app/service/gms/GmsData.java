package com.weldeza.app.service.gms;

/**
 * GmsResponse 的 data 部分
 */
public class GmsData {
}
