/*
 * Wraps one shared Gson instance so that conversions catch exceptions instead of throwing them.
 * Every toJson returns an empty string on failure, and every fromJson returns null, an empty list
 * or an empty map. The instance registers IntDeserializer and ListDeserializer, so unparsable
 * numbers become -1 and non-array values in list fields become empty lists. The load helpers read
 * a whole file or asset into one string.
 */
package com.elvatro.partner.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import com.elvatro.partner.MyApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Json字符串工具类
 */
object JsonUtil {
    private const val TAG = "JsonUtil"
    private val ISO_DATETIME_FORMAT_SORT = "yyyy-MM-dd HH:mm:ss"// ISO-8601国际标准型日期格式

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of dropping them. The
     * hierarchy adapter makes ListDeserializer apply to List and to all of its subtypes.
     */
    private var gson: Gson = GsonBuilder()
            .registerTypeAdapter(Int::class.java, IntDeserializer())
            .registerTypeHierarchyAdapter(List::class.java, ListDeserializer())
            .serializeNulls()
            .create()

    fun getGson(): Gson {
        return gson
    }


    fun toJson(map: Map<*, *>): String {
        return try {
            gson.toJson(map)
        } catch (e: Exception) {
            ""
        }

    }

    fun toJson(list: List<*>): String {
        return try {
            gson.toJson(list)
        } catch (e: Exception) {
            ""
        }

    }

    fun <T> fromJson(jsonString: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(jsonString, clazz)
        } catch (e: Exception) {
            null
        }

    }

    fun <T> fromJson(jsonString: String, type: Type): T? {
        return try {
            gson.fromJson<T>(jsonString, type)
        } catch (e: Exception) {
            null
        }

    }

    fun <T> fromJson(jsonObject: JsonObject, clazz: Class<T>): T? {
        return try {
            gson.fromJson(jsonObject, clazz)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * For an empty string Gson returns null, the cast to List<T> then throws, and the catch turns
     * that into an empty list as well.
     */
    fun <T> fromJsonToList(json: String, type: Type): List<T> {
        return try {
            val any = gson.fromJson<List<T>>(json, type)
            any as List<T>
        } catch (e: Exception) {
            ArrayList()
        }

    }

    fun <T, V> fromJsonToMap(json: String, type: Type): Map<T, V> {
        return try {
            gson.fromJson<Map<T, V>>(json, type)
        } catch (e: Exception) {
            HashMap()
        }

    }

    fun <T> fromJson(json: JsonReader, type: Type): T? {
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }

    }

    fun <T> toJson(obj: T): String {
        return try {
            gson.toJson(obj)
        } catch (e: Exception) {
            ""
        }

    }

    class IntDeserializer : JsonDeserializer<Int> {
        /**
         * Text such as "abc" makes asInt throw NumberFormatException, which becomes -1. Other
         * exceptions, such as the one for an object where a number is expected, are not caught
         * here.
         */
        override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): Int {
            try {
                return json.asInt
            } catch (e: NumberFormatException) {
                return -1
            }

        }
    }

    class ListDeserializer : JsonDeserializer<List<*>> {
        /**
         * Arrays go through the plain Gson in newGson, because the outer instance would route the
         * List back into this same deserializer. As a result, list elements skip IntDeserializer.
         * An object or a string in place of an array yields an immutable empty list.
         */
        override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): List<*> {
            val list: List<*>
            if (json.isJsonArray) {
                val any: Any = newGson.fromJson(json, type)
                list = any as List<*>
            } else {
                list = Collections.emptyList<Any>()
            }
            return list
        }

        companion object {
            private val newGson = Gson()
        }
    }

    /**
     * Sizes a single buffer from available(), reads into it once and decodes it as UTF-8. On
     * IOException it prints the stack trace and returns an empty string.
     */
    fun loadJSONFromFile(file: File): String {
        var json = ""
        try {
            val inputStream = FileInputStream(file)
            val buffer = inputStream.use { stream ->
                val size = stream.available()
                ByteArray(size).also { bytes -> stream.read(bytes) }
            }
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }

        return json
    }

    /**
     * Uses the same single-buffer read from the context's assets but decodes with the platform
     * default charset. The context must be non-null, because the !! throws a NullPointerException
     * that the IOException catch does not handle.
     */
    fun loadJSONFromAssets(context: Context?, fileName: String): String {
        var json = ""
        try {
            val inputStream = context?.assets?.open(fileName)
            val buffer = inputStream!!.use { stream ->
                val size = stream.available()
                ByteArray(size).also { bytes -> stream.read(bytes) }
            }
            json = String(buffer)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }
        return json
    }

    /**
     * Concatenates the lines without separators, so line breaks are dropped. Any Throwable is
     * logged under TAG and gives an empty string.
     */
    fun getFromAssets(fileName: String): String {
        var result = ""
        try {
            val inputReader = InputStreamReader(MyApplication.getInstance().assets.open(fileName))
            val bufReader = BufferedReader(inputReader)
            var line: String? = ""
            bufReader.use { reader ->
                while (reader.readLine().also { line = it } != null)
                    result += line
            }
        } catch (eT: Throwable) {
            Log.e(JsonUtil.TAG, eT.message ?: "")
            result = ""
        }
        return result
    }


}
