package com.brivaza.bfsdk.clientapi

/**
 * One product of a User-Agent header: "name/version (comment; comment)".
 */
internal class UserAgentProduct(private val name: String, private val version: String, private val comments: List<String>) {

    /**
     * Example: name "a", version "1", comments ["x", "y"] gives "a/1 (x; y)".
     */
    override fun toString() = "$name/$version (${comments.joinToString("; ")})"
}
