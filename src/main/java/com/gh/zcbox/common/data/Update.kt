/*
 * Bundles a required Method value with update details (size, name, channel, version, content and
 * url), each defaulting to an empty string.
 */
package com.gh.zcbox.common.data

data class Update(val method: Method,
                  val size: String = "", // 文件大小
                  val name: String = "", // 文件名
                  val channel: String = "", // 文件渠道
                  val version: String = "", // 版本号
                  val content: String = "", // 更新内容
                  val url: String = "")
