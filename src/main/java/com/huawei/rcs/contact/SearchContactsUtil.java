package com.huawei.rcs.contact;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.ComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Builds the contact search result by running four matchers in a fixed order and concatenating
 * their hits. State is passed between matchers through the static flags below and the mark field
 * of each ContactsInfo, so the order of the calls matters.
 */
public class SearchContactsUtil {
	
	/**
	 * One character from the basic CJK Unified Ideographs block. It is used to count the Chinese
	 * characters of a Name, one PinYin syllable or one brief letter each.
	 */
	private static final String REGEX_CONSTANT_IS_CHINESE = "[\\u4E00-\\u9FA5]+";
    
    private static final String REGEX_CONSTANT_IS_LETTERS = "[A-Za-z]+";
    
    /**
     * String.matches needs the whole input to match. Because ".*" already takes every character,
     * any input without line breaks passes here, so the number branch runs for every input that is
     * not all letters.
     */
    private static final String REGEX_CONSTANT_IS_NUMBERS = ".*[0-9]*";
	
	private static final String TAG = "Contact_SearchContactsUtil";
	
	// set true when the matching filter returned no list
	private static boolean isFullListNull = false;
    private static boolean isBriefListNull = false;
    private static boolean isNameListNull = false;
    
    /**
     * Match the input against the Name's brief spell, the Name's full spell,
     * the Name and the phone number, in this order.
     * mark: the member was already hit by an earlier match
     * phone: the member was hit by its phone number
     * setsIndex:the highlight start index  seteIndex:the highlight end index
     * 
     * @param constraint
     *            Input to match
     * @param contactsInfoList
     *            All incoming data
     * @return Member set matches
     */
    public static List getResultListByConstraint(CharSequence constraint,
            List contactsInfoList) {
        // Reset on every call so a null result from an earlier search does not force or skip the
        // mark resets of this one.
        isFullListNull = false;
        isBriefListNull = false;
        isNameListNull = false;
        return returnRecordsByCombineAllList(constraint, contactsInfoList);
    }
    
    private static List returnRecordsByCombineAllList(CharSequence constraint,
            List contactsInfoList) {
        // A null list gives null, while every other failure gives a list, possibly empty.
        if (contactsInfoList == null) {
            return null;
        }
        List result = new ArrayList();
        try {
            // Brief spell must run first. It clears mark, phone and hlTimes on every member it
            // looks at. Later matchers skip marked members, so each member lands in the result at
            // most once.
            List brieResult = filterContactsByBriefSpell(constraint,
                    contactsInfoList);
            if (brieResult != null) {
                // Each group is sorted on its own before appending, so brief hits always come
                // before full-spell, name and phone hits.
                Collections.sort(brieResult, new ComparatorUtil());
                result.addAll(brieResult);
            } else {
                // A null here means the marks were not cleared. The flag tells the next matchers
                // to clear them themselves.
                isBriefListNull = true;
            }
            List fulResult = filterContactsByFullSpell(constraint,
                    contactsInfoList);
            if (fulResult != null) {
                Collections.sort(fulResult, new ComparatorUtil());
                result.addAll(fulResult);
            } else {
                isFullListNull = true;
            }
            List nameResult = filterContactsByDisplayName(constraint,
                    contactsInfoList);
            if (nameResult != null) {
                 Collections.sort(nameResult, new ComparatorUtil());
                result.addAll(nameResult);
            } else {
                isNameListNull = true;
            }
            List phResult = filterContactsByPhoneNumber(constraint,
                    contactsInfoList);
            if (phResult != null) {
                Collections.sort(phResult, new ComparatorUtil());
                result.addAll(phResult);
            }
        } catch (Exception e) {
            // On any exception, the groups already added are still returned.
            LogApi.e(TAG, "returnRecordsByCombineAllList error: " + e);
        }
        return result;
    }
    
    /**
     * Match the input against the Name's full spell (letters)
     * or its number form (digits); single character input is not matched
     * 
     * @param constraint
     *            Input to match
     * @param mAllMemberList
     *            All incoming data
     * @return Member set matches
     */
    private static List filterContactsByFullSpell(CharSequence constraint,
            List mAllMemberList) {
        if (mAllMemberList == null) {
            return null;
        }
        if (null == constraint || 0 == constraint.length()) {
            return null;
        }
		// A single character is left to the brief-spell matcher.
		if (1 == constraint.length()) {
            return null;
        }
        List memberList = null;
        String phoneNumber=constraint.toString().toLowerCase(Locale.getDefault());
		if (phoneNumber.matches(REGEX_CONSTANT_IS_LETTERS)) {
			
			memberList =iterateContactListByInputLetters(phoneNumber, mAllMemberList);
			
			}else if (phoneNumber.matches(REGEX_CONSTANT_IS_NUMBERS)){
			
			memberList =iterateContactListByInputNumbers(phoneNumber, mAllMemberList);
		}
		
        return memberList;
    }
    
    /**
     * Match the input against the Name
     * setsIndex:the highlight start index  seteIndex:the highlight end index
     * 
     * @param constraint
     *            Input to match
     * @param contactsInfoList
     *            All incoming data
     * @return Member set matches
     */
    private static List filterContactsByDisplayName(CharSequence constraint,
            List contactsInfoList) {
        if (contactsInfoList == null) {
            return null;
        }
        if (null == constraint || 0 == constraint.length()) {
            return null;
        }
        List matchContactName = null;
        String key = constraint.toString().toLowerCase(Locale.getDefault());
        int keyLength = key.length();
        matchContactName = new ArrayList();
        for (ContactsInfo itemMember : (List<ContactsInfo>) contactsInfoList) {
            // Clear marks only when neither spell matcher ran. Otherwise this would wipe the hits
            // they just set.
            if (isBriefListNull && isFullListNull) {
                itemMember.setMark(false);
                itemMember.setPhone(false);
                itemMember.setHlTimes(0);
                itemMember.setsIndex(0);
                itemMember.seteIndex(0);
            }
            String memberName = itemMember.getName_info().toLowerCase(
                    Locale.getDefault());
            // Example: name "anna lee" with key "lee" gives sIndex 5 and eIndex 8. Both indexes
            // come from the lowercased name.
            if (memberName.contains(key)
                    && !itemMember.isMark()) {
                itemMember.setHlTimes(0);
                itemMember.setMark(true);
                itemMember.setHlIndex(null);
                itemMember.setsIndex(memberName.indexOf(key));
                itemMember.seteIndex(itemMember.getsIndex()+keyLength);
                matchContactName.add(itemMember);
            }

        }
        return matchContactName;
    }
    
    /**
     * Match the input against the phone number
     * setsIndex:the highlight start index  seteIndex:the highlight end index
     * 
     * @param constraint
     *            Input to match
     * @param contactsInfoList
     *            All incoming data
     * @return Member set matches
     */
    private static List filterContactsByPhoneNumber(CharSequence constraint,
            List contactsInfoList) {
        if (contactsInfoList == null) {
            return null;
        }
        if (null == constraint || 0 == constraint.length()) {
            return null;
        }
        List matchPinyinNumbers = null;
        // Not lowercased, unlike the other matchers. It is compared against the phone text as is.
        String key = constraint.toString();
		
		if (key.matches(REGEX_CONSTANT_IS_NUMBERS)){
			
		} else {
			return null;
		}
        int keyLength = key.length();
        matchPinyinNumbers = new ArrayList();
        for (ContactsInfo itemMember : (List<ContactsInfo>) contactsInfoList) {
            // Clear marks only if no earlier matcher ran, for the same reason as in the name
            // matcher.
            if (isBriefListNull && isFullListNull && isNameListNull) {
                itemMember.setMark(false);
                itemMember.setPhone(false);
                itemMember.setHlTimes(0);
                itemMember.setsIndex(0);
                itemMember.seteIndex(0);
            }
            if (itemMember.getPhone_info() != null) {
                if (itemMember.getPhone_info().contains(key)
                        && !itemMember.isMark()) {
                    itemMember.setPhone(true);
                    itemMember.setMark(true);
                    itemMember.setHlTimes(0);
                    itemMember.setHlIndex(null);
                    itemMember.setsIndex(itemMember.getPhone_info().indexOf(key));
                    itemMember.seteIndex(itemMember.getsIndex()+keyLength);
                    matchPinyinNumbers.add(itemMember);
                }
            }
        }
        return matchPinyinNumbers;
    }
    
    /**
     * Match the input against the Name's brief spell (letters)
     * or its number form (digits)
     * 
     * @param constraint
     *            Input to match
     * @param mAllMemberList
     *            All incoming data
     * @return Member set matches
     */
    private static List filterContactsByBriefSpell(CharSequence constraint,
            List mAllMemberList) {
        if (mAllMemberList == null) {
            return null;
        }
        if (null == constraint || 0 == constraint.length()) {
            return null;
        }
        List memberList = null;
        String phoneNumber=constraint.toString().toLowerCase(Locale.getDefault());
        if (phoneNumber.matches(REGEX_CONSTANT_IS_LETTERS)) {
		
			memberList =iterateContactListByInputLetter(phoneNumber, mAllMemberList);
			
		}else if(phoneNumber.matches(REGEX_CONSTANT_IS_NUMBERS)){
			memberList =iterateContactListByInputNumber(phoneNumber, mAllMemberList);
		}
        
        return memberList;
    }
    
    /**
     * Set up Full match hits in a member of the set
     * HLIndex:the highlight positions of chinese characters  
     * 
     * @param ContactsInfo
     *            Member of the collection
     * @param number
     *            Input to match
     * @param matchPinyinNum
     *            Whether to match the PinYin number form
     * @return The hit positions of the Chinese characters,
     *         or null when the input is not found at a PinYin start
     */
    private static List setFullSpChineseHLInfo(ContactsInfo ContactsInfo,
            String number, boolean matchPinyinNum) {
        List hlIndex = new ArrayList();
        List pyNumber = null;
        String fulSpInfo = null;
        if (matchPinyinNum) {
            pyNumber = ContactsInfo.getPyNumber();
            fulSpInfo = ContactsInfo.getFulSpToNum();
        } else {
            pyNumber = ContactsInfo.getPingyin();
            fulSpInfo = ContactsInfo.getFulSp_info();
        }
        if (pyNumber == null) {
            // An empty list, not null, so the caller still counts the member as a hit, with zero
            // highlights.
            return hlIndex;
        }
        int pySize = pyNumber.size();
        int phNumLength = number.length();

        int keyPosition = getsPositionByCondition(fulSpInfo, number, pyNumber);// Get the number of starting hit position
        if (-1 != keyPosition) {
            int lastIndex = keyPosition + phNumLength;// End position
            int position = 0;
            int sPosition = 0;// Index of the first PinYin hit
            int ePosition = 0;// Index after the last PinYin hit
            boolean flag = false;
            for (int i = 0; i < pySize; i++) {
                position = position + ((String) pyNumber.get(i)).length();
                if ((position > keyPosition) && !flag) {
                    sPosition = i;
                    flag = !flag;
                }
                // If the hit runs past the last syllable, ePosition stays 0 and only the sPosition
                // character is highlighted.
                if (position >= lastIndex) {
                    ePosition = i + 1;
                    break;
                }
            }
            int orderNum = -1;
            int nameLength = ContactsInfo.getName_info().length();
            // Only Chinese characters advance orderNum. Other characters are skipped, but the
            // stored index b still points into the whole Name.
            for (int b = 0; b < nameLength; b++) {
            	if(ContactsInfo.getName_info().substring(b, b+1).matches(REGEX_CONSTANT_IS_CHINESE)){
            		
				} else {
					continue;
				}
                orderNum++;
                if (orderNum >= sPosition) {
                    if (orderNum == sPosition) {
                        hlIndex.add(b);
                    } else {
                        if (orderNum >= ePosition) {
                            break;
                        }
                        hlIndex.add(b);
                    }
                }
            }
            return hlIndex;
        } else {
            return null;
        }
    }
    
    /**
     * Set up Brief match hits in a member of the set
     * HLIndex:the highlight positions of chinese characters
     * 
     * @param memberName
     *            Name of the member
     * @param briefSpellInfo
     *            Brief spell of the member
     * @param constraint
     * 	          Input to match
     * @return The hit positions of the Chinese characters
     */
    private static List setBriefSpChineseHLInfo(String memberName,
            String briefSpellInfo, String constraint) {
        int nameLength = memberName.length();
        boolean flag = false;
        int i = 0;
        int trueNum = 0;
        int keyPosition = briefSpellInfo.indexOf(constraint);
        List hlIndex = new ArrayList();
        for (int index = 0; index < nameLength; index++) {
        	if(memberName.substring(index, index+1).matches(REGEX_CONSTANT_IS_CHINESE)){
        		
			} else {
				continue;
			}
            // i counts Chinese characters seen, so it is the index into the brief spell.
            String singleCh = briefSpellInfo.substring(i, ++i);
            String cuKey = constraint.substring(trueNum, trueNum + 1);
            if (singleCh.equals(cuKey) && !flag) {
                if ((i - 1) == keyPosition) {
                    hlIndex.add(index);
                    flag = true;
                    trueNum++;
                    if (trueNum == constraint.length()) {
                        return hlIndex;
                    }
                }
            } else if (singleCh.equals(cuKey) && flag) {
                hlIndex.add(index);
                trueNum++;
                if (trueNum == constraint.length()) {
                    return hlIndex;
                }
            }
        }
        return hlIndex;
    }
    
    /**
     * Set up Brief match letter hits in a member of the set
     * HLIndex:the highlight positions of word starts in the Name
     * 
     * @param memberName
     *            Name of the member
     * @param constraint
     * 	          Input to match
     * @return The hit positions of the word starts
     */
    private static List setBriefSpLetterHLInfo(String memberName, String constraint) {
        List hlIndex = new ArrayList();
        boolean flag =false;
        int keyNumber = constraint.length();
        int keyPosition =-1;//Hit a whitespace position
        int position =memberName.indexOf(" ");//Start matching space position
        for(int count=0; count<keyNumber ;count++){
        	String temp=constraint.substring(count, count+1);
        	if (!flag) {
				if (temp.equalsIgnoreCase(memberName.substring(0, 1))) {
					hlIndex.add(0);
					flag = true;
				} else {
					keyPosition =memberName.indexOf(" ");
					while(keyPosition>-1){
						if(temp.equalsIgnoreCase(memberName.substring(keyPosition+1, keyPosition+2))){
							hlIndex.add(keyPosition+1);
							flag =true;
							break;
						}
						keyPosition++;
						keyPosition=memberName.indexOf(" ",keyPosition);
					}
					continue;
				}
			} else {
				// keyPosition stays -1 when the first hit was at index 0. In that case the search
				// keeps the first space of the Name as its start.
				if (-1 != keyPosition) {
					position = memberName.indexOf(" ", keyPosition + 1);
				}
				while (position > -1) {
					if (temp.equalsIgnoreCase(memberName.substring(
							position + 1, position + 2))) {
						hlIndex.add(position + 1);
						flag = true;
						break;
					}
					position++;
					position = memberName.indexOf(" ", position);
				}
				continue;
			}
        }
        return hlIndex;
    }
    
    /**
     * Find where the input starts in the full spell at the start of a PinYin
     * 
     * @param itemMember
     *            Full spell of the member
     * @param memberName
     *            Input to match
     * @param pingYinNumber
     *            PingYin
     * @return The start position of the hit in the full spell, or -1
     */
    private static int getsPositionByCondition(String itemMember, String memberName,
            List pingYinNumber) {
        int sPosition = 0;
        int pnSize = pingYinNumber.size();
        int memberNamelength = itemMember.length();
        int numberlength = memberName.length();
        int keyPostion = -1;
        String firstlet = memberName.substring(0, 1);
        for (int i = 0; i < pnSize; i++) {
            if (itemMember.substring(sPosition, sPosition + 1)
                    .equalsIgnoreCase(firstlet)) {
                if (((String) pingYinNumber.get(i)).indexOf(memberName) == 0
                        || memberName.indexOf((String) pingYinNumber.get(i)) == 0) {
                    if ((memberNamelength - sPosition) >= numberlength) {
                        if (itemMember.substring(sPosition,
                                sPosition + numberlength).equals(memberName)) {
                            keyPostion = sPosition;
                            return keyPostion;
                        }
                    }
                }
            }
            // sPosition is the start of syllable i+1, so the full spell must cover the summed
            // syllable lengths.
            sPosition = sPosition + ((String) pingYinNumber.get(i)).length();
        }
        return keyPostion;
    }
    
    /**
     * Match the input number against the Name's full spell number form
     * setsIndex:the highlight start index  seteIndex:the highlight end index
     * 
     * @param keys
     *            Input number
     * @param mFullSpellLists
     *            All incoming data
     * @return Member set matches, or null when the input contains 0 or 1
     */
    private static List iterateContactListByInputNumbers(String keys,
            List mFullSpellLists) {
        // Input with 0 or 1 is never looked up in the number form. A null result also sets
        // isFullListNull or isBriefListNull, which moves the mark reset to later matchers.
        if (keys.contains("0") || keys.contains("1")) {
            return null;
        }
        ArrayList<ContactsInfo> matchPinyinNumbers = new ArrayList<ContactsInfo>();
        for (ContactsInfo mPinyinNumberList : (List<ContactsInfo>) mFullSpellLists) {
            if (mPinyinNumberList.getFulSpToNum() == null) {
                continue;
            }
            // The brief matcher returned null and left old marks, so clear them here.
            if (isBriefListNull) {
                mPinyinNumberList.setMark(false);
                mPinyinNumberList.setPhone(false);
                mPinyinNumberList.setHlTimes(0);
            }
            if (mPinyinNumberList.getFulSpToNum().contains(keys) && mPinyinNumberList.isChinese()) {
                // The first input digit must appear in the brief number form before the slower
                // position search runs. A null hlIndex means the input did not start on a
                // syllable, and the member is dropped.
                if (mPinyinNumberList.getBriSpToNum().contains(keys.substring(0, 1))
                		&& !mPinyinNumberList.isMark()) {
                    mPinyinNumberList.setHlIndex(setFullSpChineseHLInfo(mPinyinNumberList, keys,
                            true));
                    if (mPinyinNumberList.getHlIndex() != null) {
                        mPinyinNumberList.setMark(true);
                        // hlTimes is the number of highlighted characters. Here that is the number
                        // of syllables the hit covers.
                        mPinyinNumberList.setHlTimes(mPinyinNumberList.getHlIndex().size());
                        matchPinyinNumbers.add(mPinyinNumberList);
                    }
                }
            }
        }
        return matchPinyinNumbers;
    }
    
    /**
     * Match the input letters against the Name's full spell
     * 
     * @param keys
     *            Input letters
     * @param mFullSpellLists
     *            All incoming data
     * @return Member set matches
     */
    private static List iterateContactListByInputLetters(String keys,
            List mFullSpellLists) {
        ArrayList<ContactsInfo> matchPinyinNumbers = new ArrayList<ContactsInfo>();
        for (ContactsInfo mPinyinList : (List<ContactsInfo>) mFullSpellLists) {
            if (mPinyinList.getFulSp_info() == null) {
                continue;
            }
            if (isBriefListNull) {
                mPinyinList.setMark(false);
                mPinyinList.setPhone(false);
                mPinyinList.setHlTimes(0);
            }
            if (mPinyinList.getFulSp_info().contains(keys) && mPinyinList.isChinese()) {
                if (mPinyinList.getBriSp_info().contains(keys.substring(0, 1))
                		&& !mPinyinList.isMark()) {
                    mPinyinList.setHlIndex(setFullSpChineseHLInfo(mPinyinList, keys,
                            false));
                    if (mPinyinList.getHlIndex() != null) {
                        mPinyinList.setMark(true);
                        mPinyinList.setHlTimes(mPinyinList.getHlIndex().size());
                        matchPinyinNumbers.add(mPinyinList);
                    }
                }
            }
        }
        return matchPinyinNumbers;
    }
    
    /**
     * Match the input number against the Name's brief spell number form
     * HLIndex:the highlight positions in the Name
     * 
     * @param keys
     *            Input number
     * @param mFullSpellLists
     *            All incoming data
     * @return Member set matches, or null when the input contains 0 or 1
     */
    private static List iterateContactListByInputNumber(String keys,
            List mFullSpellLists) {
        if (keys.contains("0") || keys.contains("1")) {
            return null;
        }
        ArrayList<ContactsInfo> matchPinyinNumbers = new ArrayList<ContactsInfo>();
        for (ContactsInfo mPinyinNumberList : (List<ContactsInfo>) mFullSpellLists) {
            if (mPinyinNumberList.getBriSpToNum() == null) {
                continue;
            }
            // Cleared for every member with a brief form. This is the reset the later matchers
            // rely on when this matcher returns a list.
            mPinyinNumberList.setMark(false);
            mPinyinNumberList.setPhone(false);
            mPinyinNumberList.setHlTimes(0);
            if (mPinyinNumberList.getBriSpToNum().contains(keys)) {
            	if(mPinyinNumberList.isChinese()){
            		mPinyinNumberList.setMark(true);
                    // For brief hits, hlTimes is the input length, one character per input letter
                    // or digit.
                    mPinyinNumberList.setHlTimes(keys.length());
                    mPinyinNumberList.setHlIndex(setBriefSpChineseHLInfo(
                            mPinyinNumberList.getName_info(), mPinyinNumberList.getBriSpToNum(),
                            keys));
                    matchPinyinNumbers.add(mPinyinNumberList);
				}else{
					mPinyinNumberList.setMark(true);
					mPinyinNumberList.setHlTimes(keys.length());
					List hitIndex = new ArrayList();
					if(mPinyinNumberList.getName_info().contains(" ")){
						// The word starts are found in the number form of the Name. The space test
						// above uses the Name itself.
						mPinyinNumberList.setHlIndex(setBriefSpLetterHLInfo(mPinyinNumberList.getNameToNum(), keys));
						matchPinyinNumbers.add(mPinyinNumberList);
						continue;
					}
					// A non-Chinese Name without spaces is highlighted only at position 0.
					hitIndex.add(0);
					mPinyinNumberList.setHlIndex(hitIndex);
					matchPinyinNumbers.add(mPinyinNumberList);
				}
                
            }
        }
        return matchPinyinNumbers;
    }
    
    /**
     * Match the input letters against the Name's brief spell
     * HLIndex:the highlight positions in the Name; a Name without
     * spaces is highlighted from position 0
     * 
     * @param keys
     *            Input letters
     * @param mBriefSpellLists
     *            All incoming data
     * @return Member set matches
     */
    private static List iterateContactListByInputLetter(String keys,
            List mBriefSpellLists) {
        ArrayList<ContactsInfo> matchPinyinNumbers = new ArrayList<ContactsInfo>();
        for (ContactsInfo contactsInfo : (List<ContactsInfo>) mBriefSpellLists ) {
            if (contactsInfo.getBriSp_info() == null) {

                continue;
            }
            contactsInfo.setMark(false);
            contactsInfo.setPhone(false);
            contactsInfo.setHlTimes(0);

            // A match anywhere in the brief spell counts, not only at its start.
            if (contactsInfo.getBriSp_info().contains(keys)) {
                if (contactsInfo.isChinese()) {
                    contactsInfo.setMark(true);
                    contactsInfo.setHlTimes(keys.length());
                    contactsInfo.setHlIndex(setBriefSpChineseHLInfo(
                            contactsInfo.getName_info(), contactsInfo.getBriSp_info(), keys));
                    matchPinyinNumbers.add(contactsInfo);
                } else {
                    contactsInfo.setMark(true);
                    contactsInfo.setHlTimes(keys.length());
    				List hitIndex = new ArrayList();
    				if(contactsInfo.getName_info().contains(" ")){
    					contactsInfo.setHlIndex(setBriefSpLetterHLInfo(contactsInfo.getName_info(), keys));
    					matchPinyinNumbers.add(contactsInfo);
    					continue;
    				}
    				hitIndex.add(0);
    				contactsInfo.setHlIndex(hitIndex);
    				matchPinyinNumbers.add(contactsInfo);
                }
            }
        }
        return matchPinyinNumbers;
    }
}
