/**
 * Runs five XML converters in turn on the same folders; only the material converter also gets the
 * optional NFR and description folders.
 */
class NMF_to_XML_converter
{
public static void convertAll
(NEF_to_XML_GUI caller,String inputDir,String nfrDir,String txtDir,String outputDir)
{
new dirComparator();
XML_senConverter.convertAll(caller,inputDir,outputDir);
XML_bkConverter.convertAll(caller,inputDir,outputDir);
XML_matConverter.convertAll(caller,inputDir,nfrDir,txtDir,outputDir);
XML_atmConverter.convertAll(caller,inputDir,outputDir);
XML_irrConverter.convertAll(caller,inputDir,outputDir);
}
}
