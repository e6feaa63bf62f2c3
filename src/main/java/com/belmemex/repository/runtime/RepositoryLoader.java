/*
 * Parses the repository XML with DOM and builds the descriptors in a fixed order: languages,
 * enums, classes, relations, permissions, then strings. The order is required because attributes
 * find enums by name, and classes, roles and permissions find classes through a map that holds
 * only the classes read so far. Sections are read only as direct children of the root. Any failure
 * other than a RepositoryException is wrapped into INVALID_REPOSITORY.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.RepositoryException;
import com.belmemex.repository.TypeDescriptor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Baut die Repository Beschreibung aus einer XML Datei.
 */
public class RepositoryLoader
{
    /**
     * Resource of the standard repository, beside the models.
     */
    public static final String STANDARD_REPOSITORY = "/com/belmemex/models/repository.xml";

    /**
     * Loads the standard repository, the schema of the models.
     */
    public static RepositoryDescriptor loadStandard() throws RepositoryException
    {
        // The leading slash makes the path absolute from the classpath root.
        return load(RepositoryLoader.class.getResourceAsStream(STANDARD_REPOSITORY));
    }

    /**
     * Loads a repository from its XML file; classes must follow their parents.
     */
    public static RepositoryDescriptor load(InputStream input) throws RepositoryException
    {
        try
        {
            // A default DocumentBuilderFactory; the stream is closed here, once parsing has
            // returned.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
            input.close();
            RepositoryDescriptor repository = new RepositoryDescriptor();
            repository.name = root.getAttribute("name");
            repository.caption = root.getAttribute("caption");
            repository.version = root.getAttribute("version");
            repository.provider = root.getAttribute("provider");

            // One list is reused for each section and cleared before the next; each toArray copies
            // it, so clearing leaves the earlier arrays intact.
            List list = new ArrayList();
            for (Element e : children(root, "language"))
            {
                LanguageDescriptor language = new LanguageDescriptor();
                language.name = e.getAttribute("name");
                language.caption = e.getAttribute("caption");
                // The first language becomes the default and is replaced by each later one marked
                // default="true", so the last marked one wins; with en and then de marked, de is
                // the default.
                if (repository.defaultLanguage == null || "true".equals(e.getAttribute("default")))
                {
                    repository.defaultLanguage = language;
                }
                list.add(language);
            }
            repository.languages = (ILanguageDescriptor[]) list.toArray(new ILanguageDescriptor[list.size()]);

            list.clear();
            for (Element e : children(root, "enum"))
            {
                EnumDescriptor enumDescriptor = new EnumDescriptor();
                enumDescriptor.name = e.getAttribute("name");
                enumDescriptor.caption = e.getAttribute("caption");
                // The class must load; a ClassNotFoundException ends up as INVALID_REPOSITORY.
                enumDescriptor.javaClass = Class.forName(e.getAttribute("class"));
                List values = new ArrayList();
                for (Element v : children(e, "value"))
                {
                    EnumValueDescriptor value = new EnumValueDescriptor();
                    value.name = v.getAttribute("name");
                    value.caption = v.getAttribute("caption");
                    // The order attribute must be an integer; a NumberFormatException is wrapped
                    // as INVALID_REPOSITORY.
                    value.order = Integer.parseInt(v.getAttribute("order"));
                    value.enumDescriptor = enumDescriptor;
                    values.add(value);
                }
                enumDescriptor.values = (IEnumValueDescriptor[]) values.toArray(new IEnumValueDescriptor[values.size()]);
                list.add(enumDescriptor);
            }
            repository.enums = (IEnumDescriptor[]) list.toArray(new IEnumDescriptor[list.size()]);

            // Keyed by short class name and used for parent, role and permission lookups; a later
            // class with the same short name replaces the earlier one in the map.
            Map classes = new HashMap();
            list.clear();
            for (Element e : children(root, "class"))
            {
                ClassDescriptor c = new ClassDescriptor();
                c.id = e.getAttribute("id");
                c.fullName = e.getAttribute("class");
                // "a.b.Task" gives "Task"; a name without a dot has lastIndexOf -1, so the whole
                // string is kept.
                c.name = c.fullName.substring(c.fullName.lastIndexOf('.') + 1);
                c.caption = e.getAttribute("caption");
                c.system = "true".equals(e.getAttribute("system"));
                // A parent that appears later in the file is not yet in the map, so the class
                // silently gets no parent.
                c.parent = (IClassDescriptor) classes.get(e.getAttribute("parent"));
                c.repository = repository;
                c.javaClass = Class.forName(c.fullName);
                // Optional: without a vo attribute the class has no value-object class.
                c.javaVoClass = e.hasAttribute("vo") ? Class.forName(e.getAttribute("vo")) : null;

                List attributes = new ArrayList();
                if (c.parent != null)
                {
                    // The parent's array already holds its own ancestors' attributes, so the full
                    // chain is copied, oldest first.
                    attributes.addAll(Arrays.asList(c.parent.getAttributes()));
                }
                for (Element a : children(e, "attribute"))
                {
                    AttributeDescriptor attribute = new AttributeDescriptor();
                    attribute.name = a.getAttribute("name");
                    // The id uses this class's short name, for example "Task.title".
                    attribute.id = c.name + "." + attribute.name;
                    attribute.caption = a.getAttribute("caption");
                    attribute.type = TypeDescriptor.getByName(a.getAttribute("type"));
                    // Only enums read above are visible; a name that matches no enum leaves the
                    // attribute with a null enum.
                    attribute.enumDescriptor = repository.getEnumDescriptor(a.getAttribute("enum"));
                    // 0 when the file gives no length.
                    attribute.length = a.hasAttribute("length") ? Integer.parseInt(a.getAttribute("length")) : 0;
                    attribute.required = "true".equals(a.getAttribute("required"));
                    attribute.classDescriptor = c;
                    attributes.add(attribute);
                }
                c.attributes = (IAttributeDescriptor[]) attributes.toArray(new IAttributeDescriptor[attributes.size()]);

                List forms = new ArrayList();
                for (Element f : children(e, "form"))
                {
                    FormDescriptor form = new FormDescriptor();
                    form.name = f.getAttribute("name");
                    form.caption = f.getAttribute("caption");
                    form.formClass = Class.forName(f.getAttribute("class"));
                    form.classDescriptor = c;
                    forms.add(form);
                }
                c.forms = (IFormDescriptor[]) forms.toArray(new IFormDescriptor[forms.size()]);
                // A class is registered only after it is fully built, so it can serve as the
                // parent of the classes that follow it, never of itself.
                classes.put(c.name, c);
                list.add(c);
            }
            repository.classes = (IClassDescriptor[]) list.toArray(new IClassDescriptor[list.size()]);

            list.clear();
            for (Element e : children(root, "relation"))
            {
                RelationDescriptor relation = new RelationDescriptor();
                relation.id = e.getAttribute("id");
                relation.name = e.getAttribute("name");
                relation.caption = e.getAttribute("caption");
                // Only the first two role elements are used; fewer than two throws an index
                // exception, which is wrapped as INVALID_REPOSITORY.
                List roles = children(e, "role");
                RoleDescriptor roleA = role((Element) roles.get(0), relation, classes);
                RoleDescriptor roleB = role((Element) roles.get(1), relation, classes);
                // Each role is linked to the other so that getConnectedRole can cross the
                // relation.
                roleA.connectedRole = roleB;
                roleB.connectedRole = roleA;
                relation.roleA = roleA;
                relation.roleB = roleB;
                list.add(relation);
            }
            repository.relations = (IRelationDescriptor[]) list.toArray(new IRelationDescriptor[list.size()]);

            list.clear();
            for (Element e : children(root, "permission"))
            {
                PermissionDescriptor permission = new PermissionDescriptor();
                permission.name = e.getAttribute("name");
                permission.caption = e.getAttribute("caption");
                // The class is found by short name; an unknown name leaves the permission with a
                // null class.
                permission.classDescriptor = (IClassDescriptor) classes.get(e.getAttribute("class"));
                List items = new ArrayList();
                for (Element i : children(e, "item"))
                {
                    PermissionItemDescriptor item = new PermissionItemDescriptor();
                    item.name = i.getAttribute("name");
                    item.caption = i.getAttribute("caption");
                    item.permission = permission;
                    items.add(item);
                }
                permission.items = (IPermissionItemDescriptor[]) items.toArray(new IPermissionItemDescriptor[items.size()]);
                list.add(permission);
            }
            repository.permissions = (IPermissionDescriptor[]) list.toArray(new IPermissionDescriptor[list.size()]);

            for (Element e : children(root, "string"))
            {
                // Strings are grouped per language attribute; a repeated key within one language
                // keeps the last text.
                Map strings = (Map) repository.resourceStrings.get(e.getAttribute("lang"));
                if (strings == null)
                {
                    strings = new HashMap();
                    repository.resourceStrings.put(e.getAttribute("lang"), strings);
                }
                strings.put(e.getAttribute("key"), e.getTextContent());
            }
            return repository;
        }
        catch (RepositoryException e)
        {
            // Re-thrown unchanged so its own code is not replaced by INVALID_REPOSITORY.
            throw e;
        }
        catch (Exception e)
        {
            // Parse, class-loading and number errors all share this code and carry the exception's
            // text.
            throw RepositoryException.generate("INVALID_REPOSITORY", e.toString());
        }
    }

    private static RoleDescriptor role(Element e, IRelationDescriptor relation, Map classes)
    {
        RoleDescriptor role = new RoleDescriptor();
        role.name = e.getAttribute("name");
        role.caption = e.getAttribute("caption");
        // Cardinality must be an integer; a bad value is wrapped by load.
        role.cardinality = Integer.parseInt(e.getAttribute("cardinality"));
        // Resolved by short class name among all loaded classes; an unknown name leaves the role
        // with a null class.
        role.classDescriptor = (IClassDescriptor) classes.get(e.getAttribute("class"));
        role.relationDescriptor = relation;
        return role;
    }

    /**
     * The child elements of that tag name.
     */
    private static List<Element> children(Element parent, String tagName)
    {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        // Only direct children are matched, unlike getElementsByTagName, which searches at any
        // depth; the node name is compared exactly.
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(tagName))
            {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }
}
