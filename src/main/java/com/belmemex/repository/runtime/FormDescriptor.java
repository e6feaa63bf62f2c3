/*
 * Holds one form's metadata and loads its body as text from a resource beside the form class.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.RepositoryException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Formular Beschreibung. Der Koerper liegt als XML Datei neben der Formular Klasse.
 */
public class FormDescriptor extends Descriptor implements IFormDescriptor
{
    IClassDescriptor classDescriptor;
    Class            formClass;

    public IClassDescriptor getClassDescriptor()
    {
        return classDescriptor;
    }

    /**
     * Reads the body from the resource named after the form class, e.g. EditTaskForm.xml.
     */
    public StringBuffer getBody() throws RepositoryException
    {
        // A relative name, so Class.getResourceAsStream looks it up in the form class's own
        // package.
        String resource = formClass.getSimpleName() + ".xml";
        InputStream input = formClass.getResourceAsStream(resource);
        if (input == null)
        {
            // A missing resource is reported with the form's name and the resource name.
            throw RepositoryException.generate("FORM_BODY_NOT_FOUND", new String[]{name, resource});
        }
        try
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies the whole stream before decoding it as UTF-8 in one step.
            input.transferTo(output);
            input.close();
            return new StringBuffer(output.toString("UTF-8"));
        }
        catch (IOException e)
        {
            // A read failure uses the same code as a missing resource and adds the exception text.
            throw RepositoryException.generate("FORM_BODY_NOT_FOUND", new String[]{name, resource}, e.toString());
        }
    }

    public Class getFormClass()
    {
        return formClass;
    }
}
