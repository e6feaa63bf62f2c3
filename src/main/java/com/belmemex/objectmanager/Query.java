package com.belmemex.objectmanager;

import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//-----------------------------------------------------------------------------
class Query implements OqlQuery {
  /**
   * A term: a path, "=" and a value, $n or a quoted string. The path is an attribute, "id", or a
   * role + "By" + relation followed by "." and a path of the objects at that role.
   */
  private static final Pattern TERM = Pattern.compile("\\s*([\\w.]+)\\s*=\\s*(\\$\\d+|\"[^\"]*\")\\s*");

  private final Connection connection;
  private final IClassDescriptor classDescriptor;
  private final String condition;

  Query(Connection connection, IClassDescriptor classDescriptor, String condition) {
    this.connection = connection;
    this.classDescriptor = classDescriptor;
    this.condition = condition;
  }

  /**
   * The stored objects of the class and its subclasses that meet every term; a new list each time.
   * Terms are joined by "and" outside quoted values: an even number of quotes follows it.
   */
  public Collection queryCollection(Object[] parameters) {
    // Terms are split on "and" in any case, but only outside quotes. For example, name="a and b"
    // and id=$1 gives two terms. Quotes can not be escaped.
    String[] terms = condition == null || condition.trim().length() == 0 ? new String[0] : condition.split("(?i)\\s+and\\s+(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
    String[] paths = new String[terms.length];
    Object[] values = new Object[terms.length];
    for (int t = 0; t < terms.length; t++) {
      Matcher term = TERM.matcher(terms[t]);
      // Any operator but "=" or any "or" ends up here.
      if (!term.matches()) {
        throw new IllegalArgumentException("unsupported OQL condition: " + condition);
      }
      paths[t] = term.group(1);
      String value = term.group(2);
      // $n is 1-based, so $1 is parameters[0]. A $0 or a null parameters array throws.
      values[t] = value.startsWith("$") ? parameters[Integer.parseInt(value.substring(1)) - 1]
          : value.substring(1, value.length() - 1);
    }
    List result = new ArrayList();
    // Every stored object is scanned, in store order.
    for (Iterator i = connection.getManager().getStoredObjects().iterator(); i.hasNext();) {
      ObjectData data = (ObjectData) i.next();
      boolean matches = classDescriptor.isAssignableFrom(data.classDescriptor);
      for (int t = 0; matches && t < terms.length; t++) {
        matches = matches(data, paths[t], values[t]);
      }
      if (matches) {
        // Each query wraps new models.
        result.add(connection.wrap(data));
      }
    }
    return result;
  }

  public Iterator queryIterator(Object[] parameters) {
    return queryCollection(parameters).iterator();
  }

  private boolean matches(ObjectData data, String path, Object expected) {
    int dot = path.indexOf('.');
    if (dot < 0) {
      Object value = data.value(path);
      // A null value matches only a null expected value. Comparing by toString lets "5" match the
      // integer 5.
      return value == null ? expected == null
          : expected != null && (value.equals(expected) || value.toString().equals(expected.toString()));
    }
    // Each step resolves its role against the repository of the query's class.
    IRoleDescriptor role = StoredObject.role(classDescriptor.getRepositoryDescriptor(), path.substring(0, dot));
    if (role == null) {
      throw new IllegalArgumentException("unknown role in OQL condition: " + path);
    }
    // One linked object that matches is enough. Reading the role adds an empty list to data.links.
    for (Iterator i = data.linked(role).iterator(); i.hasNext();) {
      if (matches((ObjectData) i.next(), path.substring(dot + 1), expected)) {
        return true;
      }
    }
    return false;
  }
}
//-----------------------------------------------------------------------------
