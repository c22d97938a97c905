/*
 * A string-keyed map limited to null, String, Integer, Long, Float, Double, Boolean, List, byte[]
 * and nested ACObject values. put and add reject any other type through ensureType. The typed
 * getters convert between numbers and strings and fall back to 0, false, an empty string, or an
 * empty list or object instead of throwing. equals compares keys and values, and toString renders
 * JSON-like text.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ACObject implements Serializable {


    private static final long serialVersionUID = 0x1000000L;

    private HashMap<String, Object> data = new HashMap<String, Object>();

    public ACObject() {
    }

    /**
     * 用于验证可用类型
     */
    private boolean checkType(Object value) {
        // For a List only the container is checked; its elements are not, so a List may carry
        // values of any type.
        if (value == null || value instanceof String ||
                value instanceof Integer ||
                value instanceof Long ||
                value instanceof Float ||
                value instanceof Double ||
                value instanceof Boolean ||
                value instanceof List ||
                value instanceof byte[] ||
                value instanceof ACObject) {
            return true;
        }
        return false;
    }

    /**
     * 用于验证可用类型
     */
    private void ensureType(Object value) {
        if (!checkType(value)) {
            throw new IllegalArgumentException("unsupported type");
        }
    }

    /**
     * 返回保存的值，可能返回null
     */
    public <T> T get(String key) {
        return (T) data.get(key);
    }

    /**
     * 返回Int类型的值或0
     */
    public int getInt(String key) {
        // A missing key or an unparsable string leaves 0. For example, a Double 3.9 gives 3, "12"
        // gives 12, and "12.5" fails inside Integer.valueOf and gives 0.
        int result = 0;
        Object value = data.get(key);
        if (value instanceof Integer) {
            result = (Integer) value;
        } else if (value instanceof Number) {
            result = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                result = Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 返回Long类型的值或0
     */
    public long getLong(String key) {
        // Same rules as getInt at long width; a string outside the long range fails to parse and
        // gives 0.
        long result = 0L;
        Object value = data.get(key);
        if (value instanceof Long) {
            result = (Long) value;
        } else if (value instanceof Number) {
            result = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                result = Long.valueOf((String) value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 返回Float类型的值或0f
     */
    public float getFloat(String key) {
        float result = 0f;
        Object value = data.get(key);
        if (value instanceof Float) {
            result = (Float) value;
        } else if (value instanceof Number) {
            result = ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                result = Float.valueOf((String) value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 返回Double类型的值或0d
     */
    public double getDouble(String key) {
        double result = 0;
        Object value = data.get(key);
        if (value instanceof Double) {
            result = (Double) value;
        } else if (value instanceof Number) {
            result = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                result = Double.valueOf((String) value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 返回Boolean类型或false
     */
    public boolean getBoolean(String key) {
        boolean result = false;
        Object value = data.get(key);
        // Strings match case-insensitively, so "TRUE" gives true. Any other string, any number, or
        // a missing key gives false.
        if (value instanceof Boolean) {
            result = (Boolean) value;
        } else if (value instanceof String) {
            if ("true".equalsIgnoreCase((String) value)) {
                result = true;
            } else if ("false".equalsIgnoreCase((String) value)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * 返回字符串类型，若数据不存在则返回空字符串
     */
    public String getString(String key) {
        // Other values are turned into text, so a stored Integer 5 returns "5". Only a missing key
        // or a stored null gives "".
        String result = "";
        Object value = data.get(key);
        if (value instanceof String) {
            result = (String) value;
        } else if (value != null) {
            result = String.valueOf(value);
        }
        return result;
    }

    /**
     * 获取列表类型数据
     */
    public List<ACObject> getList(String key) {
        // When the key holds a List, that same list is returned, so changes to it change this
        // object. Otherwise a new empty list is returned and is not stored. Elements are not
        // checked to be ACObject.
        List<ACObject> result = new ArrayList<ACObject>();
        Object value = data.get(key);
        if (value instanceof List) {
            result = (List<ACObject>) value;
        }
        return result;
    }

    /**
     * 返回子对象
     */
    public ACObject getACObject(String key) {
        // A missing key or a value of another type gives a fresh empty ACObject that is not
        // stored, so writes to it do not reach this object.
        ACObject result = new ACObject();
        Object value = data.get(key);
        if (value instanceof ACObject) {
            result = (ACObject) value;
        }
        return result;
    }

    /**
     * @param value 可用类型
     */
    public <T> ACObject put(String key, T value) {
        // A type such as Short or Character throws IllegalArgumentException before the map
        // changes; returning this allows chained puts.
        ensureType(value);
        data.put(key, value);
        return this;
    }


    /**
     * 检查是否有指定key
     */
    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Set<String> getKeys() {
        // A live view of the keys: removing a key from it removes that entry from the map.
        return data.keySet();
    }

    /**
     * 用于在保存ArrayList<T>中追加/添加一个值
     */
    public ACObject add(String key, Object value) {
        // Appending needs the key to be absent or to hold an ArrayList. Any other value, including
        // a List of another class stored with put, throws IllegalArgumentException. The value is
        // checked first, so a rejected value leaves the map unchanged.
        ensureType(value);
        Object origin = data.get(key);
        List list = null;
        if (origin == null) {
            list = new ArrayList();
        } else if (origin instanceof ArrayList) {
            list = (List) origin;
        } else {
            throw new IllegalArgumentException("this key is not an ArrayList");
        }
        list.add(value);
        // Needed when the key was absent, since the new list is not in the map yet.
        data.put(key, list);
        return this;
    }

    /**
     * 删除map中包含的key
     */
    public void delete(String key) {
        if (contains(key)) {
            data.remove(key);
        }
    }

    public boolean hasObjectData() {
        return (data.isEmpty() != true);
    }

    /**
     * 返回键值对的map,用于保存
     */
    public HashMap<String, Object> getObjectData() {
        // Returns the backing map itself, so writes through it skip the type check.
        return data;
    }

    /**
     * 设置键值对的map
     */
    public void setObjectData(HashMap<String, Object> data) {
        // The given map replaces the contents as it is, without any check of its values.
        this.data = data;
    }

    // 若两个ACObject的对应key的value都相等则判定两ACObject对象相等
    // 若双方都是ArrayList，必须保持顺序一致才能判定相等
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ACObject acObject = (ACObject) o;

        //如果长度不相等，便直接返回false
        if (acObject.getKeys().size() != this.getKeys().size()) {
            return false;
        }

        // The sizes are equal, so if every key of o is present here with an equal value, the two
        // objects are equal. Values use their own equals: Lists compare element by element in
        // order, but byte[] values compare by reference, so two arrays with the same bytes count
        // as unequal.
        Iterator<String> iterator = acObject.getKeys().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!this.contains(key) || !Objects.equals(this.get(key), acObject.get(key))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }

    // 输出json格式的字符串
    @Override
    public String toString() {
        // Keys appear in HashMap order. A null value prints as "", a byte[] as Arrays.toString
        // text such as [1, 2], and a String in quotes. Other allowed values use their own
        // toString, so an Integer and a String give {"a":1,"b":"x"}.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        Set<String> keys = getKeys();
        int loop = 0;

        // traversal
        for (String key : keys) {
            builder.append("\"" + key + "\":");
            if (this.get(key) == null) {
                builder.append("\"\"");
            } else if (this.get(key) instanceof byte[]) {
                builder.append(Arrays.toString((byte[]) this.get(key)));
            } else if (this.get(key) instanceof List) {
                builder.append("[");
                int size = ((List) this.get(key)).size();
                int loop1 = 0;
                for (Object o : ((List) this.get(key))) {
                    if (o == null) {
                        builder.append("\"\"");
                    } else if (o instanceof String) {
                        builder.append("\"" + o.toString() + "\"");
                    } else if (checkType(o)) {
                        builder.append(o.toString());
                    }
                    loop1++;
                    if (loop1 != size) {
                        builder.append(",");
                    }
                }
                builder.append("]");
            } else if (this.get(key) instanceof String) {
                builder.append("\"" + this.get(key).toString() + "\"");
            } else if (checkType(this.get(key))) {
                builder.append(this.get(key).toString());
            }
            loop++;
            if (loop != keys.size()) {
                builder.append(",");
            }
        }
        return builder.append("}").toString();
    }
}
