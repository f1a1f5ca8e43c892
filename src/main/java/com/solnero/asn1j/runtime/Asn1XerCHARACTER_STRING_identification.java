/*
 * Holds one of six alternatives for identifying a character string's syntax, and converts it to
 * and from BER, PER and XER, with a printable dump as well. The selected alternative lives in the
 * inherited choiceID and element fields. The setters, the decoders and the nested SaxHandler fill
 * them in. Every encoder reads those two fields and casts the element to the type implied by
 * choiceID, so the id and the element type must agree. The BER routines and the PER and XER
 * encoders report the option's name to the context's event dispatcher around each value. XER
 * decoding runs a SAX parse whose handler fills this same object.
 */
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Asn1XerCHARACTER_STRING_identification
    extends Asn1Choice
{
    /**
     * Outer tag [0] constructed, written or matched only when the caller asks for explicit
     * tagging; the stream encoder pairs it with indefinite length.
     */
    public static final Asn1Tag TAG = new
        Asn1Tag (Asn1Tag.CTXT, Asn1Tag.CONS, 0);

    /**
     * Choice ids kept in choiceID, numbered from 1. PER sends the id minus one, so _SYNTAXES goes
     * on the wire as index 0 and _FIXED as 5. The BER context tag numbers run from 0 to 5 in the
     * same order.
     */
    public static final byte _SYNTAXES = 1;
    public static final byte _SYNTAX = 2;
    public static final byte _PRESENTATION_CONTEXT_ID = 3;
    public static final byte _CONTEXT_NEGOTIATION = 4;
    public static final byte _TRANSFER_SYNTAX = 5;
    public static final byte _FIXED = 6;

    /**
     * Selects nothing; a setter or a decoder must choose an option before this object is encoded
     * or printed with a value.
     */
    public Asn1XerCHARACTER_STRING_identification ()
    {
    } // ctor

    /**
     * The element must have the type that identifier implies, because the encoders cast element by
     * choiceID without checking it.
     */
    public Asn1XerCHARACTER_STRING_identification
    (byte identifier, Asn1Type element)
    {
        setElement(identifier, element);
    } // ctor

    public String getElemName ()
    {
        // Returned for any choiceID outside 1 to 6, for instance before an option is set. These
        // names use underscores and go to the event dispatcher and to print; the XER element names
        // differ and use hyphens.
        String name = "UNDEFINED";

        switch (choiceID)
        {
        case _SYNTAXES:
            name = "syntaxes";
            break;

        case _SYNTAX:
            name = "syntax";
            break;

        case _PRESENTATION_CONTEXT_ID:
            name = "presentation_context_id";
            break;

        case _CONTEXT_NEGOTIATION:
            name = "context_negotiation";
            break;

        case _TRANSFER_SYNTAX:
            name = "transfer_syntax";
            break;

        case _FIXED:
            name = "fixed";
            break;

        default:
            break;
        }

        return name;
    } // getElemName

    /**
     * Each setter pairs its id with the element type the encoders cast to, which keeps those casts
     * valid; a later call replaces the earlier option.
     */
    public void set_syntaxes (Asn1XerCHARACTER_STRING_identification_syntaxes
                              value)
    {
        setElement(_SYNTAXES, value);
    }

    public void set_syntax (Asn1ObjectIdentifier value)
    {
        setElement(_SYNTAX, value);
    }

    public void set_presentation_context_id (Asn1Integer value)
    {
        setElement(_PRESENTATION_CONTEXT_ID, value);
    }

    public void set_context_negotiation
    (Asn1XerCHARACTER_STRING_identification_context_negotiation value)
    {
        setElement(_CONTEXT_NEGOTIATION, value);
    }

    public void set_transfer_syntax (Asn1ObjectIdentifier value)
    {
        setElement(_TRANSFER_SYNTAX, value);
    }

    /**
     * Stores the shared Asn1Null.NULL_VALUE rather than a new instance, since this option carries
     * no value.
     */
    public void set_fixed ()
    {
        setElement(_FIXED, Asn1Null.NULL_VALUE);
    }

    // Decode methods.

    public void decode (Asn1BerDecodeBuffer buf, boolean explicit,
                        int elemLen)
        throws Asn1Exception, IOException
    {
        // Copied from the global Asn1Type.fallThrough; when it is false, each matched branch
        // leaves the loop with break.
        boolean fallThrough = Asn1Type.fallThrough;
        int len = elemLen, total, total2;

        // With explicit tagging the outer [0] tag is matched first and len keeps its length, which
        // later decides whether end-of-contents octets must be consumed.
        if (explicit) {
            len = matchTag (buf, TAG);
        }
        Asn1Tag elemTag = new Asn1Tag ();

        // Decode option tag and length.

        buf.mark (8);
        // The mark set just before lets constructed options rewind here so that their own decode
        // reads this tag again. total is the option's content length, and total2 is the byte count
        // once the tag and length have been read.
        total = buf.decodeTagAndLength (elemTag);

        total2 = buf.getByteCount ();
        // The do/while(false) only gives break a target; falling through every test ends at the
        // throw, which reports the unexpected tag.
        do {
            // Process syntaxes option.

            if (elemTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
                // Rewinds to the mark because the nested type decodes with explicit true and
                // matches its own [0] tag.
                buf.reset ();

                buf.getContext ().eventDispatcher.startElement ("syntaxes", -1);
                Asn1XerCHARACTER_STRING_identification_syntaxes op = new
                    Asn1XerCHARACTER_STRING_identification_syntaxes ();
                op.decode (buf, true, total);
                buf.getContext ().eventDispatcher.endElement ("syntaxes", -1);

                setElement (_SYNTAXES, op);
                if (!fallThrough) break;
            }

            // Process syntax option.

            if (elemTag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
                // Primitive options keep the tag already read and decode only the content, with
                // explicit false and total as the length. The decoded value's text goes to
                // invokeCharacters between the start and end events.
                buf.getContext ().eventDispatcher.startElement ("syntax", -1);
                Asn1ObjectIdentifier op = new Asn1ObjectIdentifier ();
                op.decode (buf, false, total);
                buf.invokeCharacters (op.toString ());
                buf.getContext ().eventDispatcher.endElement ("syntax", -1);

                setElement (_SYNTAX, op);
                if (!fallThrough) break;
            }

            // Process presentation_context_id option.

            if (elemTag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) {
                buf.getContext ().eventDispatcher.startElement ("presentation_context_id", -1);
                Asn1Integer op = new Asn1Integer ();
                op.decode (buf, false, total);
                buf.invokeCharacters (op.toString ());
                buf.getContext ().eventDispatcher.endElement ("presentation_context_id", -1);

                setElement (_PRESENTATION_CONTEXT_ID, op);
                if (!fallThrough) break;
            }

            // Process context_negotiation option.

            if (elemTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 3)) {
                // Same rewind as for syntaxes, because the nested type reads its [3] tag itself.
                buf.reset ();

                buf.getContext ().eventDispatcher.startElement ("context_negotiation", -1);
                Asn1XerCHARACTER_STRING_identification_context_negotiation op
                    = new
                    Asn1XerCHARACTER_STRING_identification_context_negotiation ();
                op.decode (buf, true, total);
                buf.getContext ().eventDispatcher.endElement ("context_negotiation", -1);

                setElement (_CONTEXT_NEGOTIATION, op);
                if (!fallThrough) break;
            }

            // Process transfer_syntax option.

            if (elemTag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 4)) {
                buf.getContext ().eventDispatcher.startElement ("transfer_syntax", -1);
                Asn1ObjectIdentifier op = new Asn1ObjectIdentifier ();
                op.decode (buf, false, total);
                buf.invokeCharacters (op.toString ());
                buf.getContext ().eventDispatcher.endElement ("transfer_syntax", -1);

                setElement (_TRANSFER_SYNTAX, op);
                if (!fallThrough) break;
            }

            // Process fixed option.

            if (elemTag.equals (Asn1Tag.CTXT, Asn1Tag.PRIM, 5)) {
                buf.getContext ().eventDispatcher.startElement ("fixed", -1);
                Asn1Null op = new Asn1Null ();
                op.decode (buf, false, total);
                buf.invokeCharacters (op.toString ());
                buf.getContext ().eventDispatcher.endElement ("fixed", -1);

                setElement (_FIXED, op);
                if (!fallThrough) break;
            }

            // Invalid option tag

            throw new Asn1InvalidChoiceOptionException (buf, elemTag);
        } while (false);

        // Content bytes actually consumed must equal the declared length. INDEFINITE_LENGTH marks
        // indefinite length and is exempt from the check.
        int actualBytes = buf.getByteCount () - total2;
        // For example, a declared length of 3 with only 2 content bytes consumed throws here.
        if (total != Asn1BerDecodeBuffer.INDEFINITE_LENGTH && total != actualBytes)
        {
            throw new Asn1InvalidLengthException ();
        }

        // Remove EOC octets if indefinite encoding.

        if (explicit && len == Asn1BerDecodeBuffer.INDEFINITE_LENGTH)
        {
            // Only an explicit outer tag with indefinite length leaves end-of-contents octets to
            // consume after the option.
            matchTag (buf, Asn1Tag.EOC);
        }
    }

    /**
     * Returns the total number of bytes written. Each primitive option encodes its content first
     * and then its [n] tag and length, because encodeTagAndLength needs the content length. For an
     * OID of 3 content bytes, the tag and length add 2 more bytes, giving 5. Any explicit outer
     * tag is added last over the whole count.
     */
    public int encode (Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception
    {
        boolean fallThrough = Asn1Type.fallThrough;
        int totalEncoded = 0;

        do{
            switch (choiceID)
            {
            case _SYNTAXES:
                Asn1XerCHARACTER_STRING_identification_syntaxes e_0 =
                    (Asn1XerCHARACTER_STRING_identification_syntaxes) getElement ();

                buf.getContext ().eventDispatcher.startElement ("syntaxes", -1);
                // Constructed options encode with explicit true, so their count already includes
                // their own tag and length.
                totalEncoded += e_0.encode (buf, true);
                buf.getContext ().eventDispatcher.endElement ("syntaxes", -1);
                if (!fallThrough) break;

            case _SYNTAX:
                Asn1ObjectIdentifier e_1 =
                    (Asn1ObjectIdentifier) getElement ();

                buf.getContext ().eventDispatcher.startElement ("syntax", -1);
                int len_1 = e_1.encode (buf, false);
                totalEncoded += len_1;
                totalEncoded += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 1, len_1);
                buf.getContext ().eventDispatcher.endElement ("syntax", -1);
                if (!fallThrough) break;

            case _PRESENTATION_CONTEXT_ID:
                Asn1Integer e_2 =
                    (Asn1Integer) getElement ();

                buf.getContext ().eventDispatcher.startElement ("presentation_context_id", -1);
                int len_2 = e_2.encode (buf, false);
                totalEncoded += len_2;
                totalEncoded += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 2, len_2);
                buf.getContext ().eventDispatcher.endElement ("presentation_context_id", -1);
                if (!fallThrough) break;

            case _CONTEXT_NEGOTIATION:
                Asn1XerCHARACTER_STRING_identification_context_negotiation e_3 =
                    (Asn1XerCHARACTER_STRING_identification_context_negotiation) getElement ();

                buf.getContext ().eventDispatcher.startElement ("context_negotiation", -1);
                totalEncoded += e_3.encode (buf, true);
                buf.getContext ().eventDispatcher.endElement ("context_negotiation", -1);
                if (!fallThrough) break;

            case _TRANSFER_SYNTAX:
                Asn1ObjectIdentifier e_4 =
                    (Asn1ObjectIdentifier) getElement ();

                buf.getContext ().eventDispatcher.startElement ("transfer_syntax", -1);
                int len_4 = e_4.encode (buf, false);
                totalEncoded += len_4;
                totalEncoded += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 4, len_4);
                buf.getContext ().eventDispatcher.endElement ("transfer_syntax", -1);
                if (!fallThrough) break;

            case _FIXED:
                Asn1Null e_5 =
                    (Asn1Null) getElement ();

                buf.getContext ().eventDispatcher.startElement ("fixed", -1);
                int len_5 = e_5.encode (buf, false);
                totalEncoded += len_5;
                totalEncoded += buf.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.PRIM, 5, len_5);
                buf.getContext ().eventDispatcher.endElement ("fixed", -1);
                if (!fallThrough) break;

            // Reached for a choiceID outside 1 to 6, such as an object whose option was never set.
            default:
                throw new Asn1InvalidChoiceOptionException ();
            }
        }while (false);

        if (explicit)
        {
            // Wraps everything counted so far; 5 option bytes become 7 with a one-byte tag and a
            // one-byte length.
            totalEncoded += buf.encodeTagAndLength (TAG, totalEncoded);
        }

        return totalEncoded;
    }

    /**
     * Writes forward to the stream, so each tag goes out before its value, unlike the buffer
     * encoder. An explicit outer tag uses indefinite length, so no total is needed, and encodeEOC
     * closes it at the end.
     */
    public void encode (Asn1BerOutputStream os, boolean explicit)
        throws Asn1Exception, IOException
    {
        boolean fallThrough = Asn1Type.fallThrough;

        if (explicit) os.encodeTagAndIndefLen (TAG);

        do {
            switch (choiceID)
            {
            case _SYNTAXES:
                Asn1XerCHARACTER_STRING_identification_syntaxes e_0 =
                    (Asn1XerCHARACTER_STRING_identification_syntaxes) getElement ();

                os.getContext ().eventDispatcher.startElement ("syntaxes", -1);
                // Constructed options write their own tag, so no encodeTag call precedes them.
                e_0.encode (os, true);
                os.getContext ().eventDispatcher.endElement ("syntaxes", -1);
                if (!fallThrough) break;

            case _SYNTAX:
                Asn1ObjectIdentifier e_1 =
                    (Asn1ObjectIdentifier) getElement ();

                os.getContext ().eventDispatcher.startElement ("syntax", -1);
                // Writes the context tag only; the value's own encode call follows it in the
                // stream.
                os.encodeTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 1);
                e_1.encode (os, false);
                os.getContext ().eventDispatcher.endElement ("syntax", -1);
                if (!fallThrough) break;

            case _PRESENTATION_CONTEXT_ID:
                Asn1Integer e_2 =
                    (Asn1Integer) getElement ();

                os.getContext ().eventDispatcher.startElement ("presentation_context_id", -1);
                os.encodeTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 2);
                e_2.encode (os, false);
                os.getContext ().eventDispatcher.endElement ("presentation_context_id", -1);
                if (!fallThrough) break;

            case _CONTEXT_NEGOTIATION:
                Asn1XerCHARACTER_STRING_identification_context_negotiation e_3 =
                    (Asn1XerCHARACTER_STRING_identification_context_negotiation) getElement ();

                os.getContext ().eventDispatcher.startElement ("context_negotiation", -1);
                e_3.encode (os, true);
                os.getContext ().eventDispatcher.endElement ("context_negotiation", -1);
                if (!fallThrough) break;

            case _TRANSFER_SYNTAX:
                Asn1ObjectIdentifier e_4 =
                    (Asn1ObjectIdentifier) getElement ();

                os.getContext ().eventDispatcher.startElement ("transfer_syntax", -1);
                os.encodeTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 4);
                e_4.encode (os, false);
                os.getContext ().eventDispatcher.endElement ("transfer_syntax", -1);
                if (!fallThrough) break;

            case _FIXED:
                Asn1Null e_5 =
                    (Asn1Null) getElement ();

                os.getContext ().eventDispatcher.startElement ("fixed", -1);
                os.encodeTag (Asn1Tag.CTXT, Asn1Tag.PRIM, 5);
                e_5.encode (os, false);
                os.getContext ().eventDispatcher.endElement ("fixed", -1);
                if (!fallThrough) break;

            default:
                throw new Asn1InvalidChoiceOptionException ();
            }
        } while (false);

        if (explicit) {
            os.encodeEOC ();
        }
    }

    // PER Encode/Decode methods

    public void decode (Asn1PerDecodeBuffer per)
        throws Asn1Exception, IOException
    {
        boolean fallThrough = Asn1Type.fallThrough;
        // Reads the option index as a constrained whole number over 6 values, 0 to 5. choiceID is
        // one more than the index, so index 2 selects _PRESENTATION_CONTEXT_ID.
        int optIndex0 = (int)per.decodeConsWholeNumber (6L, "index");
        choiceID = optIndex0 + 1;

        // Cases follow index order rather than the id constants; each one decodes the option's
        // value and stores it directly in element.
        switch (optIndex0) {
        case 0:
            Asn1XerCHARACTER_STRING_identification_syntaxes o1 = new Asn1XerCHARACTER_STRING_identification_syntaxes ();
            o1.decode (per);
            element = o1;
            if (!fallThrough) return;

        case 1:
            Asn1ObjectIdentifier o2 = new Asn1ObjectIdentifier ();
            o2.decode (per);
            element = o2;
            if (!fallThrough) return;

        case 2:
            Asn1Integer o3 = new Asn1Integer ();
            o3.decode (per);
            element = o3;
            if (!fallThrough) return;

        case 3:
            Asn1XerCHARACTER_STRING_identification_context_negotiation o4 = new Asn1XerCHARACTER_STRING_identification_context_negotiation ();
            o4.decode (per);
            element = o4;
            if (!fallThrough) return;

        case 4:
            Asn1ObjectIdentifier o5 = new Asn1ObjectIdentifier ();
            o5.decode (per);
            element = o5;
            if (!fallThrough) return;

        case 5:
            Asn1Null o6 = Asn1Null.NULL_VALUE;
            o6.decode (per);
            element = o6;
            if (!fallThrough) return;

        default:
            break;
        }

        // Reached when the decoded index matches no case.
        throw new Asn1InvalidChoiceOptionException (per, optIndex0);
    }

    public void encode (Asn1PerEncodeBuffer per)
        throws Asn1Exception, IOException
    {
        boolean fallThrough = Asn1Type.fallThrough;
        // Writes the index choiceID - 1, in the range 0 to 5, mirroring the PER decode; for _FIXED
        // that is 5.
        per.encodeConsWholeNumber (choiceID - 1, 6L, "index");

        // The start event wraps the value, and each case sends the matching end event just before
        // it returns.
        per.getContext ().eventDispatcher.startElement (getElemName (), -1);

        do {
            switch (choiceID)
            {
            case _SYNTAXES:
                ((Asn1XerCHARACTER_STRING_identification_syntaxes)element).
                    encode (per);
                if (!fallThrough) {
                    per.getContext ().eventDispatcher.endElement (getElemName (), -1);
                    return;
                }

            case _SYNTAX:
                ((Asn1ObjectIdentifier)element).
                    encode (per);
                if (!fallThrough) {
                    per.getContext ().eventDispatcher.endElement (getElemName (), -1);
                    return;
                }

            case _PRESENTATION_CONTEXT_ID:
                ((Asn1Integer)element).
                    encode (per);
                if (!fallThrough) {
                    per.getContext ().eventDispatcher.endElement (getElemName (), -1);
                    return;
                }

            case _CONTEXT_NEGOTIATION:
                ((Asn1XerCHARACTER_STRING_identification_context_negotiation)element).
                    encode (per);
                if (!fallThrough) {
                    per.getContext ().eventDispatcher.endElement (getElemName (), -1);
                    return;
                }

            case _TRANSFER_SYNTAX:
                ((Asn1ObjectIdentifier)element).
                    encode (per);
                if (!fallThrough) {
                    per.getContext ().eventDispatcher.endElement (getElemName (), -1);
                    return;
                }

            case _FIXED:
                ((Asn1Null)element).
                    encode (per);
                if (!fallThrough) {
                    per.getContext ().eventDispatcher.endElement (getElemName (), -1);
                    return;
                }

            default:
                throw new Asn1InvalidChoiceOptionException ();
            }
        } while (false);
    }

    //
    // XER Encode/Decode methods
    //
    public void decode (Object xmlParser, String source)
        throws Asn1Exception, IOException
    {
        // Both overloads go through parseSource. A String becomes an InputSource system id, which
        // SAX reads as a URI to fetch, not as XML text.
        parseSource (xmlParser, new InputSource (source));
    }

    public void decode (Object xmlParser, InputStream source)
        throws Asn1Exception, IOException
    {
        parseSource (xmlParser, new InputSource (source));
    }

    private void parseSource (Object xmlParser, InputSource source)
        throws Asn1Exception, IOException
    {
        // xmlParser must be a SAX XMLReader; any other object fails this cast with
        // ClassCastException.
        XMLReader parser = (XMLReader) xmlParser;

        try {
            Asn1XerSaxHandler handler = getSaxHandler ();
            handler.setXMLElemName (null);

            // The same handler receives both content and error callbacks, so its SAXExceptions and
            // parse errors both end up as Asn1Exception below.
            parser.setContentHandler (handler);
            parser.setErrorHandler (handler);
            parser.parse (source);
        }
        catch (SAXException ex) {
            throw new Asn1Exception (ex.toString ());
        }
    } // parseSource

    /**
     * Cached across calls and transient, so it is left out when the value is serialized.
     */
    private transient Asn1XerSaxHandler saxHandler = null;

    public Asn1XerSaxHandler getSaxHandler ()
    {
        // Created once per object and bound to it. init(0) runs on every call, so each parse
        // reuses the handler starting from a fresh state.
        if (saxHandler == null)
            saxHandler = new SaxHandler (this);

        saxHandler.init (0);
        return saxHandler;
    }

    public void encode (Asn1XerEncoder xerenc, String elemNameToUse)
        throws Asn1Exception, IOException
    {
        boolean fallThrough = Asn1Type.fallThrough;
        // A null name falls back to "CHOICE". An empty name writes no wrapper element and changes
        // no level, so the option element appears at the caller's level.
        if (elemNameToUse == null)
            elemNameToUse = "CHOICE";

        if (elemNameToUse.length() > 0) {
            xerenc.encodeStartElement (elemNameToUse);
            xerenc.incrLevel ();
        }

        do {
            switch (choiceID)
            {
            case _SYNTAXES:
                Asn1XerCHARACTER_STRING_identification_syntaxes o0 = (Asn1XerCHARACTER_STRING_identification_syntaxes) getElement ();

                xerenc.getContext ().eventDispatcher.startElement ("syntaxes", -1);
                o0.encode (xerenc, "syntaxes");
                xerenc.getContext ().eventDispatcher.endElement ("syntaxes", -1);
                if (!fallThrough) break;

            case _SYNTAX:
                Asn1ObjectIdentifier o1 = (Asn1ObjectIdentifier) getElement ();

                xerenc.getContext ().eventDispatcher.startElement ("syntax", -1);
                o1.encode (xerenc, "syntax");
                xerenc.getContext ().eventDispatcher.endElement ("syntax", -1);
                if (!fallThrough) break;

            case _PRESENTATION_CONTEXT_ID:
                Asn1Integer o2 = (Asn1Integer) getElement ();

                xerenc.getContext ().eventDispatcher.startElement ("presentation_context_id", -1);
                // XER element names use hyphens while the event names keep underscores;
                // SaxHandler.startElement matches these hyphenated names when decoding.
                o2.encode (xerenc, "presentation-context-id");
                xerenc.getContext ().eventDispatcher.endElement ("presentation_context_id", -1);
                if (!fallThrough) break;

            case _CONTEXT_NEGOTIATION:
                Asn1XerCHARACTER_STRING_identification_context_negotiation o3 = (Asn1XerCHARACTER_STRING_identification_context_negotiation) getElement ();

                xerenc.getContext ().eventDispatcher.startElement ("context_negotiation", -1);
                o3.encode (xerenc, "context-negotiation");
                xerenc.getContext ().eventDispatcher.endElement ("context_negotiation", -1);
                if (!fallThrough) break;

            case _TRANSFER_SYNTAX:
                Asn1ObjectIdentifier o4 = (Asn1ObjectIdentifier) getElement ();

                xerenc.getContext ().eventDispatcher.startElement ("transfer_syntax", -1);
                o4.encode (xerenc, "transfer-syntax");
                xerenc.getContext ().eventDispatcher.endElement ("transfer_syntax", -1);
                if (!fallThrough) break;

            case _FIXED:
                Asn1Null o5 = (Asn1Null) getElement ();

                xerenc.getContext ().eventDispatcher.startElement ("fixed", -1);
                o5.encode (xerenc, "fixed");
                xerenc.getContext ().eventDispatcher.endElement ("fixed", -1);
                if (!fallThrough) break;

            default:
                throw new Asn1InvalidChoiceOptionException ();
            }
        } while (false);

        // Closes the wrapper only when one was opened, lowering the level before the end tag.
        if (elemNameToUse.length() > 0) {
            xerenc.decrLevel ();
            xerenc.encodeEndElement (elemNameToUse);
        }
    }

    // Print method

    public void print (PrintStream ps, String elemName, int level)
    {
        // Prints elemName with braces and, inside them, the option under its underscore name one
        // level deeper; with no element, only the braces appear.
        indent (ps, level);
        ps.println (elemName + " {");

        if (element != null)
        {
            element.print (ps, getElemName (), level+1);
        }

        indent (ps, level); ps.println ("}");
    } // print

    /**
     * Rebuilds an Asn1XerCHARACTER_STRING_identification from its XER document: the outer element,
     * whatever its name, holds the option's element, which holds the value or, for a SEQUENCE, the
     * components' elements.
     */
    public static class SaxHandler extends Asn1XerSaxHandler
    {
        /**
         * The object being decoded: startElement selects its option and endElement fills in the
         * option's value.
         */
        private final Asn1XerCHARACTER_STRING_identification choice;

        public SaxHandler(Asn1XerCHARACTER_STRING_identification choice) {
            this.choice = choice;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
            // The superclass runs first, so level already counts this element. Level 2 is the
            // option's element directly inside the outer one; elements at other levels select
            // nothing here.
            super.startElement(uri, localName, qName, attributes);
            if (level != 2) {
                return;
            }
            // A fresh value replaces any earlier option, so if the option element repeats, the
            // last one wins. An unknown name throws, and parseSource turns that into
            // Asn1Exception.
            switch (qName) {
            case "syntaxes":
                choice.set_syntaxes(new Asn1XerCHARACTER_STRING_identification_syntaxes());
                break;
            case "syntax":
                choice.set_syntax(new Asn1ObjectIdentifier());
                break;
            case "presentation-context-id":
                choice.set_presentation_context_id(new Asn1Integer());
                break;
            case "context-negotiation":
                choice.set_context_negotiation(new Asn1XerCHARACTER_STRING_identification_context_negotiation());
                break;
            case "transfer-syntax":
                choice.set_transfer_syntax(new Asn1ObjectIdentifier());
                break;
            case "fixed":
                choice.set_fixed();
                break;
            default:
                throw new SAXException("unknown option " + qName);
            }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            // The option chosen in startElement decides how the text is used. A primitive option
            // takes the text of its own level-2 element. A SEQUENCE option takes each level-3
            // child as the component of that name, and getComponent answering null is rejected.
            Asn1Type option = choice.getElement();
            Asn1Primitive value = null;
            if (level == 2 && option instanceof Asn1Primitive) {
                value = (Asn1Primitive) option;
            } else if (level == 3 && option instanceof Asn1Sequence) {
                value = ((Asn1Sequence) option).getComponent(qName);
                if (value == null) {
                    throw new SAXException("unknown component " + qName);
                }
            }
            if (value != null) {
                try {
                    // Surrounding whitespace is trimmed before decoding, so indented XML still
                    // parses; a NumberFormatException becomes a SAXException that names the
                    // element.
                    value.decodeXer(text.toString().trim());
                } catch (NumberFormatException ex) {
                    throw new SAXException("bad value of " + qName + ": " + ex.getMessage());
                }
            }
            // Runs only after the value has been decoded from the gathered text, the reverse of
            // the order in startElement.
            super.endElement(uri, localName, qName);
        }
    }
} // class Asn1XerCHARACTER_STRING_identification
