// Stand-in for the Realtime Database's Query: a location with an order (priority unless another is
// chosen), optional start and end bounds (a value and a key) and a limit from either end.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query
{
    private static final Object BRANCH = new Object();

    final FirebaseDatabase database;
    final List<String> path;
    private String mOrder = "priority";
    private List<String> mOrderChild;
    private Object[] mStart, mEnd;
    private int mLimit;
    private boolean mLimitFirst;
    private boolean mConstrained;

    Query( FirebaseDatabase database, List<String> path )
    {
        this.database = database;
        this.path = path;
    }

    /**
     * Each call makes a new query with every earlier setting carried over, and none checks what
     * was set before, unlike Firebase, which throws when an order, a start or end bound, or a
     * limit is set a second time.
     */
    private Query with( String order, List<String> orderChild, Object[] start, Object[] end, int limit, boolean first )
    {
        Query query = new Query( database, path );
        query.mOrder = order;
        query.mOrderChild = orderChild;
        query.mStart = start;
        query.mEnd = end;
        query.mLimit = limit;
        query.mLimitFirst = first;
        query.mConstrained = true;
        return query;
    }

    public Query orderByKey()
    {
        return with( "key", null, mStart, mEnd, mLimit, mLimitFirst );
    }

    public Query orderByValue()
    {
        return with( "value", null, mStart, mEnd, mLimit, mLimitFirst );
    }

    public Query orderByPriority()
    {
        return with( "priority", null, mStart, mEnd, mLimit, mLimitFirst );
    }

    public Query orderByChild( String childPath )
    {
        return with( "child", FirebaseDatabase.segments( childPath ), mStart, mEnd, mLimit, mLimitFirst );
    }

    /**
     * A limit of zero or below is accepted here and means no limit in view, whereas Firebase
     * rejects any limit that is not positive.
     */
    public Query limitToFirst( int limit )
    {
        return with( mOrder, mOrderChild, mStart, mEnd, limit, true );
    }

    public Query limitToLast( int limit )
    {
        return with( mOrder, mOrderChild, mStart, mEnd, limit, false );
    }

    private Query startAt( Object value, String key )
    {
        return with( mOrder, mOrderChild, new Object[] { value, key }, mEnd, mLimit, mLimitFirst );
    }

    private Query endAt( Object value, String key )
    {
        return with( mOrder, mOrderChild, mStart, new Object[] { value, key }, mLimit, mLimitFirst );
    }

    private Query equalTo( Object value, String key )
    {
        return with( mOrder, mOrderChild, new Object[] { value, key }, new Object[] { value, key }, mLimit, mLimitFirst );
    }

    public Query startAt( String value ) { return startAt( value, null ); }
    public Query startAt( String value, String key ) { return startAt( (Object) value, key ); }
    public Query startAt( boolean value ) { return startAt( value, null ); }
    public Query startAt( boolean value, String key ) { return startAt( (Object) value, key ); }
    public Query startAt( double value ) { return startAt( value, null ); }
    public Query startAt( double value, String key ) { return startAt( (Object) value, key ); }
    public Query endAt( String value ) { return endAt( value, null ); }
    public Query endAt( String value, String key ) { return endAt( (Object) value, key ); }
    public Query endAt( boolean value ) { return endAt( value, null ); }
    public Query endAt( boolean value, String key ) { return endAt( (Object) value, key ); }
    public Query endAt( double value ) { return endAt( value, null ); }
    public Query endAt( double value, String key ) { return endAt( (Object) value, key ); }
    public Query equalTo( String value ) { return equalTo( value, null ); }
    public Query equalTo( String value, String key ) { return equalTo( (Object) value, key ); }
    public Query equalTo( boolean value ) { return equalTo( value, null ); }
    public Query equalTo( boolean value, String key ) { return equalTo( (Object) value, key ); }
    public Query equalTo( double value ) { return equalTo( value, null ); }
    public Query equalTo( double value, String key ) { return equalTo( (Object) value, key ); }

    public ValueEventListener addValueEventListener( ValueEventListener listener )
    {
        database.listen( this, listener, null, false );
        return listener;
    }

    public ChildEventListener addChildEventListener( ChildEventListener listener )
    {
        database.listen( this, null, listener, false );
        return listener;
    }

    public void addListenerForSingleValueEvent( ValueEventListener listener )
    {
        database.listen( this, listener, null, true );
    }

    public void removeEventListener( ValueEventListener listener )
    {
        database.unlisten( listener );
    }

    public void removeEventListener( ChildEventListener listener )
    {
        database.unlisten( listener );
    }

    /**
     * Does nothing in this stub, whereas Firebase keeps the location's data synced in its local
     * cache even while no listener is attached.
     */
    public void keepSynced( boolean keepSynced )
    {
    }

    /** The children this query sees at the location, in its order. */
    Map<String, Node> view( Node location )
    {
        List<Map.Entry<String, Node>> entries = new ArrayList<>( location.children.entrySet() );
        entries.sort( this::compare );
        List<Map.Entry<String, Node>> kept = new ArrayList<>();
        for (Map.Entry<String, Node> entry : entries)
        {
            if ((mStart == null || bound( entry, mStart ) >= 0) && (mEnd == null || bound( entry, mEnd ) <= 0))
            {
                kept.add( entry );
            }
        }
        if (mLimit > 0 && kept.size() > mLimit)
        {
            kept = mLimitFirst ? kept.subList( 0, mLimit ) : kept.subList( kept.size() - mLimit, kept.size() );
        }
        Map<String, Node> view = new LinkedHashMap<>();
        for (Map.Entry<String, Node> entry : kept)
        {
            view.put( entry.getKey(), entry.getValue() );
        }
        return view;
    }

    /** The data this query sees at the location, as a copy. */
    Node data( Node location )
    {
        if (!mConstrained)
        {
            return location.copy();
        }
        Node data = new Node();
        for (Map.Entry<String, Node> entry : view( location ).entrySet())
        {
            data.put( entry.getKey(), entry.getValue().copy() );
        }
        data.priority = data.isEmpty() ? null : location.priority;
        return data;
    }

    private Object sortValue( Map.Entry<String, Node> entry )
    {
        Node node = entry.getValue();
        if (mOrder.equals( "priority" ))
        {
            return node.priority;
        }
        if (mOrder.equals( "child" ))
        {
            for (String key : mOrderChild)
            {
                node = node.child( key );
            }
        }
        return node.children.isEmpty() ? node.value : BRANCH;
    }

    private int compare( Map.Entry<String, Node> a, Map.Entry<String, Node> b )
    {
        int c = mOrder.equals( "key" ) ? 0 : compareValues( sortValue( a ), sortValue( b ) );
        return c != 0 ? c : Node.KEY_ORDER.compare( a.getKey(), b.getKey() );
    }

    /** Where the entry lies against a bound {value, key}: below (negative), on it (0) or above. */
    private int bound( Map.Entry<String, Node> entry, Object[] bound )
    {
        if (mOrder.equals( "key" ))
        {
            return Node.KEY_ORDER.compare( entry.getKey(), String.valueOf( bound[ 0 ] ) );
        }
        int c = compareValues( sortValue( entry ), bound[ 0 ] );
        return c != 0 || bound[ 1 ] == null ? c : Node.KEY_ORDER.compare( entry.getKey(), (String) bound[ 1 ] );
    }

    /** null, false, true, numbers, strings, then objects. */
    private static int compareValues( Object a, Object b )
    {
        int rank = Integer.compare( rank( a ), rank( b ) );
        if (rank != 0)
        {
            return rank;
        }
        if (a instanceof Number)
        {
            return Double.compare( ((Number) a).doubleValue(), ((Number) b).doubleValue() );
        }
        return a instanceof String ? ((String) a).compareTo( (String) b ) : 0;
    }

    private static int rank( Object value )
    {
        return value == null ? 0 : value instanceof Boolean ? ((Boolean) value ? 2 : 1)
                : value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }
}
