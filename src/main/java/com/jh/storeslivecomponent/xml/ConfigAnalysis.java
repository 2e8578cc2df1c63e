/*
 * Loads the filter configuration from the bundled asset storemultipletypes.xml with a SAX parser
 * and fills the shared MapFilterXML singleton. parse opens the asset, runs ParserHandler over it
 * and returns the handler's result, or null when reading or parsing fails. The handler walks
 * first, second and note elements in document order. It keeps the current item of each level in
 * fields, so a note can read its enclosing first and second. Only when the root element closes
 * does it hand its collected sets, maps and tree to the singleton and copy them into its working
 * sets.
 */
package com.jh.storeslivecomponent.xml;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigAnalysis {

    /**
     * 解析方法
     * 
     * @param context
     * @return MapFilterXML
     */
    public MapFilterXML parse(Context context) {
        // Stays null if any of the caught exceptions is thrown, so callers must handle a null
        // result; the printed stack trace is the only other sign of the failure.
        MapFilterXML xml = null;
        // Try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream inputStream = context.getResources().getAssets().open("storemultipletypes.xml")) {

            // 获取解析工厂
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // the handler matches tags by their local names, which only a namespace-aware parser fills
            factory.setNamespaceAware(true);
            // 从工厂中获取 解析器
            SAXParser parser = factory.newSAXParser();
            // 获取处理器
            ParserHandler handler = new ParserHandler();
            // 解析
            parser.parse(inputStream, handler);

            // getConfig returns the singleton, which the handler fills only when it sees the
            // closing root tag; a document with no element named root leaves the singleton as an
            // earlier parse set it.
            xml = handler.getConfig();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return xml;
    }


    // 自定义内容处理器
    private class ParserHandler extends DefaultHandler {
        
        private MapFilterXML mXML;
        /**
         * Maps each shown note's code to its image URL; codes are upper-cased by setCode and each
         * comma part is trimmed before it is used as a key.
         */
        private UpperCaseHashMap mCodeImgs;
        /**
         * Maps codes to detail text, only for shown notes whose detail is non-empty.
         */
        private UpperCaseHashMap mCodeDetails;
        private HashSet<String> mFirstFilters;
        private HashSet<String> mSecondFilters;
        /**
         * Trans values of shown notes in the operatetype group, split on commas in the same way as
         * the codes.
         */
        private HashSet<String> mSecondTrans;
        private HashSet<String> mOnlineStatus;
        /**
         * Lists built per level: mTempSeconds is recreated at each first and mTempSecondNotes at
         * each second, so each parent gets its own list.
         */
        private List<MapFilterFirstXML> mTempFirsts;
        private List<MapFilterSecondXML> mTempSeconds;
        private List<MapFilterSecondNoteXML> mTempSecondNotes;
        /**
         * Current element of each level, read by nested notes and by endElement; each stays set
         * after its element closes until the next element of that kind opens.
         */
        private MapFilterFirstXML mTempFirst;
        private MapFilterSecondXML mTempSecond;
        private MapFilterSecondNoteXML mTempSecondNote;

        public MapFilterXML getConfig() {
            return this.mXML;
        }

        /**
         * Runs once per parse before any element and gives this handler fresh collections;
         * mTempSeconds and mTempSecondNotes are created later, at their parent tags.
         */
        @Override
        public void startDocument() throws SAXException {
            // 开始解析
            super.startDocument();
            // 初始化集合
            mXML = MapFilterXML.getInstance();
            // mFirstFilters collects the store types (parenttype) of the shown notes.
            mOnlineStatus = new HashSet<>();
            mFirstFilters = new HashSet<>();
            mSecondFilters = new HashSet<>();
            mSecondTrans = new HashSet<>();
            mCodeImgs = new UpperCaseHashMap();
            mCodeDetails = new UpperCaseHashMap();
            mTempFirsts = new ArrayList<MapFilterFirstXML>();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            // 开始解析具体标签
            super.startElement(uri, localName, qName, attributes);

            // A first starts a new top-level group; its isselected attribute must be present, and
            // only the exact value "1" counts as true.
            if (localName.equalsIgnoreCase("first")) {
                mTempFirst = new MapFilterFirstXML();
                mTempFirst.setId(attributes.getValue("id"));
                mTempFirst.setImageurl(attributes.getValue("imageurl"));
                mTempFirst.setName(attributes.getValue("name"));
                mTempFirst.setmIsSelecte(attributes.getValue("isselected").equals("1"));
                mTempSeconds = new ArrayList<MapFilterSecondXML>();

            }

            else if (localName.equalsIgnoreCase("second")) {
                // The shown and title flags also treat "1" as true; the note list is reset here so
                // notes attach only to this second.
                mTempSecond = new MapFilterSecondXML();
                mTempSecond.setId(attributes.getValue("id"));
                mTempSecond.setImageurl(attributes.getValue("imageurl"));
                mTempSecond.setIsshow(attributes.getValue("isshow").equals("1"));
                mTempSecond.setName(attributes.getValue("name"));
                mTempSecond.setIsshowtitle(attributes.getValue("isshowtitle").equals("1"));
                mTempSecondNotes = new ArrayList<MapFilterSecondNoteXML>();

            }

            else if (localName.equalsIgnoreCase("note")) {

                // Notes under a hidden second are never built, and their codes add nothing to the
                // maps or sets; in that case mTempSecondNote keeps the previous note.
                if (mTempSecond.isIsshow()) {
                    mTempSecondNote = new MapFilterSecondNoteXML();
                    // The group type is the enclosing first's id, which changeFilterCache later
                    // uses to choose the set that a selection change updates.
                    mTempSecondNote.setmGroupType(mTempFirst.getId());
                    mTempSecondNote.setCode(attributes.getValue("code"));
                    mTempSecondNote.setImageurl(attributes.getValue("imageurl"));
                    mTempSecondNote.setIsshow(attributes.getValue("isshow").equals("1"));
                    mTempSecondNote.setName(attributes.getValue("name"));
                    // Missing optional attributes become "", so the contains and trim calls below
                    // and in changeFilterCache never see null for detail, parenttype or trans.
                    mTempSecondNote.setDetail(TextUtils.isEmpty(attributes.getValue("detail")) ? "" : attributes
                            .getValue("detail"));
                    mTempSecondNote.setDatatype(TextUtils.isEmpty(attributes.getValue("datatype")) ? "" : attributes
                            .getValue("datatype"));
                    mTempSecondNote.setParenttype(TextUtils.isEmpty(attributes.getValue("parenttype")) ? ""
                            : attributes.getValue("parenttype"));
                    mTempSecondNote.setTrans(TextUtils.isEmpty(attributes.getValue("trans")) ? "" : attributes
                            .getValue("trans"));

                    // A hidden note under a shown second is still built, but it feeds nothing into
                    // the lookups and endElement does not add it.
                    if (mTempSecondNote.isIsshow()) {

                        // Example: code "a, b" is stored as "A, B" and splits into "A" and " B";
                        // after trim, both keys map to this note's image URL.
                        if (mTempSecondNote.getCode().contains(",")) {
                            String[] codes = mTempSecondNote.getCode().split(",");

                            for (int i = 0; i < codes.length; i++) {
                                mCodeImgs.put(codes[i].trim(), mTempSecondNote.getImageurl());
                            }
                        }
                        else {
                            mCodeImgs.put(mTempSecondNote.getCode().trim(), mTempSecondNote.getImageurl());
                        }

                        // An empty detail adds no entry, so getConfigGoto returns "" for such
                        // codes.
                        if (!TextUtils.isEmpty((mTempSecondNote.getDetail()))) {

                            if (mTempSecondNote.getCode().contains(",")) {
                                String[] codes = mTempSecondNote.getCode().split(",");

                                for (int i = 0; i < codes.length; i++) {
                                    mCodeDetails.put(codes[i].trim(), mTempSecondNote.getDetail());
                                }
                            }
                            else {
                                mCodeDetails.put(mTempSecondNote.getCode().trim(), mTempSecondNote.getDetail());
                            }

                        }

                        if (!TextUtils.isEmpty(mTempSecondNote.getParenttype())) {
                            mFirstFilters.add(mTempSecondNote.getParenttype().trim());
                        }

                        // 在线状态与营业类型分组额外记录筛选项
                        if (mTempFirst.getId().equals("onlinestatus")) {

                            // A comma list here adds its first and second parts, which are the
                            // same parts changeFilterCache adds and removes for this group.
                            if (mTempSecondNote.getCode().contains(",")) {
                                String[] codes = mTempSecondNote.getCode().split(",");
                                mOnlineStatus.add(codes[0].trim());
                                mOnlineStatus.add(codes[1].trim());
                            }
                            else {
                                mOnlineStatus.add(mTempSecondNote.getCode().trim());
                            }

                        }
                        else if (mTempFirst.getId().equals("operatetype")) {
                            // Codes and trans values are split separately; for example, code "A,B"
                            // with trans "x,y" adds A and B to mSecondFilters and x and y to
                            // mSecondTrans.
                            String code = mTempSecondNote.getCode();
                            if (code.contains(",")) {
                                String[] codes = code.split(",");
                                for (int i = 0; i < codes.length; i++) {
                                    mSecondFilters.add(codes[i].trim());
                                }
                            }
                            else {
                                mSecondFilters.add(mTempSecondNote.getCode().trim());
                            }

                            String trans = mTempSecondNote.getTrans();
                            if (trans.contains(",")) {
                                String[] transes = trans.split(",");
                                for (int i = 0; i < transes.length; i++) {
                                    mSecondTrans.add(transes[i].trim());
                                }
                            }
                            else {
                                mSecondTrans.add(mTempSecondNote.getTrans().trim());
                            }
                        }
                    }

                }
            }
        }

        /**
         * Element text is not used; all data comes from attributes.
         */
        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // 解析内容
            super.characters(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // 结束 一个标签
            super.endElement(uri, localName, qName);

            // Closing root publishes the results into the singleton and replaces its earlier sets
            // and maps; copyToTempCache then copies the sets into the working sets that selection
            // changes edit.
            if (localName.equalsIgnoreCase("root")) {
                // 结束整个文档，保存结果
                mXML.setmOnlineStatus(mOnlineStatus);
                mXML.setmFirstFilters(mFirstFilters);
                mXML.setmSecondFilters(mSecondFilters);
                mXML.setmSecondTrans(mSecondTrans);
                mXML.setCodeDetails(mCodeDetails);
                mXML.setCodeImgs(mCodeImgs);
                mXML.setFirsts(mTempFirsts);
                mXML.copyToTempCache();

            }
            else if (localName.equalsIgnoreCase("first")) {
                // The seconds list is attached when the first closes, after all of its shown
                // seconds have been added.
                mTempFirst.setSeconds(mTempSeconds);
                mTempFirsts.add(mTempFirst);

            }
            else if (localName.equalsIgnoreCase("second")) {
                // Hidden seconds are dropped here, which matches startElement, where their notes
                // got no entries.
                if (mTempSecond.isIsshow()) {
                    mTempSecond.setNotes(mTempSecondNotes);
                    mTempSeconds.add(mTempSecond);
                }

            }
            else if (localName.equalsIgnoreCase("note")) {
                // The second is checked first so that, under a hidden second, the stale
                // mTempSecondNote left by an earlier note is never read.
                if (mTempSecond.isIsshow() && mTempSecondNote.isIsshow()) {
                    mTempSecondNotes.add(mTempSecondNote);
                }

            }
        }
    }
}
