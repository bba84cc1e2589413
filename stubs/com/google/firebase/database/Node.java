// Part of the Realtime Database stand-in: one location of the in-memory tree, a leaf value or
// children in key order, with an optional priority.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Node
{
    /** Keys that read as 32-bit integers come first, in number order; then the others, as text. */
    static final Comparator<String> KEY_ORDER = ( a, b ) -> {
        Integer x = asIndex( a ), y = asIndex( b );
        if (x != null && y != null)
        {
            return Integer.compare( x, y );
        }
        if (x != null || y != null)
        {
            return x != null ? -1 : 1;
        }
        return a.compareTo( b );
    };

    Object value;
    Object priority;
    final TreeMap<String, Node> children = new TreeMap<>( KEY_ORDER );

    static Integer asIndex( String key )
    {
        try
        {
            int i = Integer.parseInt( key );
            return String.valueOf( i ).equals( key ) ? i : null;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /** A node for a value as the code hands it over: maps, lists, strings, numbers, booleans or null. */
    static Node of( Object value, Object priority )
    {
        Node node = new Node();
        if (value instanceof Map)
        {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
            {
                node.put( String.valueOf( entry.getKey() ), of( entry.getValue(), null ) );
            }
        }
        else if (value instanceof List)
        {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++)
            {
                node.put( String.valueOf( i ), of( list.get( i ), null ) );
            }
        }
        else if (value instanceof Number)
        {
            double d = ((Number) value).doubleValue();
            node.value = d == Math.rint( d ) && Math.abs( d ) < 9e15 ? (Object) (long) d : (Object) d;
        }
        else if (value == null || value instanceof String || value instanceof Boolean)
        {
            node.value = value;
        }
        else
        {
            // Custom classes fail here, unlike the SDK, which maps their public fields and
            // getters.
            throw new IllegalArgumentException( "Invalid value type: " + value.getClass().getName() );
        }
        node.priority = node.isEmpty() ? null : priority;
        return node;
    }

    boolean isEmpty()
    {
        return value == null && children.isEmpty();
    }

    /** Puts a child, or removes it when it is empty. */
    void put( String key, Node child )
    {
        if (child == null || child.isEmpty())
        {
            children.remove( key );
        }
        else
        {
            value = null;
            children.put( key, child );
        }
    }

    Node child( String key )
    {
        Node child = children.get( key );
        return child == null ? new Node() : child;
    }

    Node copy()
    {
        Node copy = new Node();
        copy.value = value;
        copy.priority = priority;
        for (Map.Entry<String, Node> entry : children.entrySet())
        {
            copy.children.put( entry.getKey(), entry.getValue().copy() );
        }
        return copy;
    }

    /** The plain value: a leaf, a list when every key is an index of a mostly full array, else a map. */
    Object toValue()
    {
        if (children.isEmpty())
        {
            return value;
        }
        Integer first = asIndex( children.firstKey() ), last = asIndex( children.lastKey() );
        if (first != null && first >= 0 && last != null && last < 2 * children.size())
        {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= last; i++)
            {
                list.add( child( String.valueOf( i ) ).toValue() );
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Node> entry : children.entrySet())
        {
            map.put( entry.getKey(), entry.getValue().toValue() );
        }
        return map;
    }

    @Override
    public boolean equals( Object other )
    {
        return other instanceof Node && Objects.equals( value, ((Node) other).value )
                && Objects.equals( priority, ((Node) other).priority ) && children.equals( ((Node) other).children );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( value, priority, children );
    }
}
